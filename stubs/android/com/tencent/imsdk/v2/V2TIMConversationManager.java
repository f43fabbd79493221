// Stands in for the Tencent IM SDK's V2TIMConversationManager: the logged-in user's conversations (/im/conversation/...).
package com.tencent.imsdk.v2;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    /** All conversations, pinned first, then the newest first (the real SDK pages them). */
    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> callback) {
        V2TIMManager.getInstance().call("im/conversation/list", new TypeToken<List<V2TIMConversation>>() {}.getType(), callback);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMManager.getInstance().call("im/conversation/pin", callback, "conversationId", conversationID,
                "pinned", String.valueOf(isPinned));
    }

    /** Removes the conversation and, for this user, its messages so far. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager.getInstance().call("im/conversation/delete", callback, "conversationId", conversationID);
    }

    /** Blocking form for the old API's ConversationManager (not in the real SDK); empty when it fails. */
    public List<V2TIMConversation> getConversationListSync() {
        JsonElement data = V2TIMManager.getInstance().callSync("im/conversation/list");
        return data == null ? new ArrayList<>()
                : V2TIMManager.GSON.fromJson(data, new TypeToken<List<V2TIMConversation>>() {}.getType());
    }

    /** Blocking form of deleteConversation for the old API (not in the real SDK). */
    public boolean deleteConversationSync(String conversationID) {
        return V2TIMManager.getInstance().callSync("im/conversation/delete", "conversationId", conversationID) != null;
    }
}
