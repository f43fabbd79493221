/*
 * Close-button listener for the send red pack screen; holds the activity and calls finish on it at
 * each click.
 */
package app.ui.chat;

import android.view.View;

import com.midaza.xuanliao.ui.modules.chat.SendRedPackActivity;

/**
 * 发送红包界面 - 关闭按钮监听器
 */
public final class SendRedPackCloseListener implements View.OnClickListener {
    public final SendRedPackActivity activity;
    
    public SendRedPackCloseListener(SendRedPackActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
