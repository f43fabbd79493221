/*
 * Shared click handler for live messages; it returns the result of
 * ChatLayoutCustomizer.checkLiveAnchor for the message and stream id.
 */
package app.ui.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IGroupMessageClickListener;
import com.tencent.qcloud.tim.uikit.modules.message.LiveMessageInfo;

public final class GroupMessageClickHandler implements IGroupMessageClickListener {
    /**
     * Holds no state, so this single instance is registered on every customized layout.
     */
    public static final GroupMessageClickHandler INSTANCE = new GroupMessageClickHandler();
    
    @Override
    public final boolean handleLiveMessage(LiveMessageInfo messageInfo, String streamId) {
        return ChatLayoutCustomizer.checkLiveAnchor(messageInfo, streamId);
    }
}
