/*
 * Conversation-list custom action hook that opens the system messages screen with the fragment's
 * context each time the entry is tapped; the SysMessageSource argument is not read.
 */
package app.ui.chat;

import com.tencent.qcloud.tim.uikit.component.network.datasource.SysMessageSource;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.midaza.xuanliao.ui.modules.chat.MessageFragment;
import com.midaza.xuanliao.ui.modules.chat.SystemMessagesActivity;

public final class SystemMessageActionListener implements ConversationLayout.OnCustomActionListener {
    public final MessageFragment fragment;
    
    public SystemMessageActionListener(MessageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onActionClick(SysMessageSource sysMessageSource) {
        // The fragment must still be attached, since getContext() returns null after it is
        // detached.
        SystemMessagesActivity.start(fragment.getContext());
    }
}
