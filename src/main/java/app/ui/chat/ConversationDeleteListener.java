/*
 * Popup-menu action that deletes the pressed conversation through the fragment's conversation
 * layout, passing along the list position it was given.
 */
package app.ui.chat;

import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.midaza.xuanliao.ui.modules.chat.MessageFragment;

/**
 * 消息页面 - 删除会话监听器
 */
public final class ConversationDeleteListener implements PopActionClickListener {
    public final MessageFragment fragment;

    public ConversationDeleteListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * object must be a ConversationInfo, otherwise the cast throws ClassCastException.
     */
    @Override
    public final void onActionClick(int position, Object object) {
        // 删除指定位置的会话
        fragment.mConversationLayout.deleteConversation(
            position, (ConversationInfo) object);
    }
}
