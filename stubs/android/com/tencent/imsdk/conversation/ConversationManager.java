// Stands in for the Tencent IM SDK 4.x com.tencent.imsdk.conversation.ConversationManager (old API, blocking calls,
// used off the main thread to clear the chat history), over the same server as V2TIMConversationManager.
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

public class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in user's conversations; empty when logged out or unreachable. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (V2TIMConversation c : V2TIMManager.getConversationManager().getConversationListSync()) {
            boolean group = c.getType() == V2TIMConversation.V2TIM_GROUP;
            list.add(new TIMConversation(group ? TIMConversationType.Group : TIMConversationType.C2C,
                    group ? c.getGroupID() : c.getUserID()));
        }
        return list;
    }

    /** Deletes the conversation with its messages (for this user); true when the server did. */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        return V2TIMManager.getConversationManager().deleteConversationSync(
                (type == TIMConversationType.Group ? "group_" : "c2c_") + peer);
    }
}
