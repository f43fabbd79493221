/*
 * Close-button listener for the system message screen; holds that activity and finishes it on each
 * click.
 */
package app.ui.chat;

import android.view.View;

import com.midaza.xuanliao.ui.modules.chat.SystemMessageActivity;

/**
 * 系统消息界面 - 关闭按钮监听器
 */
public final class SystemMessageCloseListener implements View.OnClickListener {
    public final SystemMessageActivity activity;
    
    public SystemMessageCloseListener(SystemMessageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
