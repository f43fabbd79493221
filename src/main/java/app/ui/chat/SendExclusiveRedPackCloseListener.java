/*
 * Close-button listener for the exclusive red pack screen; keeps the activity it was built with
 * and finishes it on every click.
 */
package app.ui.chat;

import android.view.View;

import com.midaza.xuanliao.ui.modules.chat.SendExclusiveRedPackActivity;

/**
 * 专属红包Activity关闭按钮点击监听器实现类
 */
public final class SendExclusiveRedPackCloseListener implements View.OnClickListener {
    public final SendExclusiveRedPackActivity activity;
    
    public SendExclusiveRedPackCloseListener(SendExclusiveRedPackActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // 关闭当前Activity
        activity.finish();
    }
}
