/*
 * Close-button listener for the system messages list screen; holds that activity and calls finish
 * on it for each click.
 */
package app.ui.chat;

import android.view.View;

import com.midaza.xuanliao.ui.modules.chat.SystemMessagesActivity;

/**
 * 系统消息界面 - 关闭按钮监听器
 * 实现 View.OnClickListener 接口
 */
public final class SystemMessagesCloseListener implements View.OnClickListener {
    public final SystemMessagesActivity activity;
    
    public SystemMessagesCloseListener(SystemMessagesActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
