/*
 * Popup-menu action that pins or unpins the pressed conversation through the fragment's
 * conversation layout, passing along the list position.
 */
package app.ui.chat;

import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.midaza.xuanliao.ui.modules.chat.MessageFragment;

/**
 * 消息页面 - 置顶会话监听器
 */
public final class ConversationTopListener implements PopActionClickListener {
    public final MessageFragment fragment;

    public ConversationTopListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * object must be a ConversationInfo, otherwise the cast throws ClassCastException.
     */
    @Override
    public final void onActionClick(int position, Object object) {
        // 置顶/取消置顶会话
        fragment.mConversationLayout.setConversationTop(position,
            (ConversationInfo) object);
    }
}
