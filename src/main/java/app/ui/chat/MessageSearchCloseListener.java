/*
 * Click listener for the message-search screen's close button; it holds the activity and finishes
 * it on each click.
 */
package app.ui.chat;

import android.view.View;

import com.midaza.xuanliao.ui.modules.chat.MessageSearchActivity;

/**
 * 消息搜索界面 - 关闭按钮监听器
 */
public final class MessageSearchCloseListener implements View.OnClickListener {
    public final MessageSearchActivity activity;
    
    public MessageSearchCloseListener(MessageSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // 关闭当前Activity
        activity.finish();
    }
}
