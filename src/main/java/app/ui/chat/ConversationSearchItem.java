/*
 * Pairs a conversation with the texts used to find it in fuzzy search, so a matched item leads
 * back to its conversation.
 */
package app.ui.chat;

import com.tencent.qcloud.tim.uikit.component.searchlib.IFuzzySearchItem;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public class ConversationSearchItem implements IFuzzySearchItem {
    private String sourceKey;
    private List<String> fuzzyKeys;
    private ConversationInfo conversation;

    public ConversationSearchItem(String source, ConversationInfo conversation, List<String> fuzzyKeys) {
        this.sourceKey = source;
        // The list is stored as passed, so later changes by the caller show through getFuzzyKey.
        this.fuzzyKeys = fuzzyKeys;
        this.conversation = conversation;
    }

    public ConversationInfo getConversation() {
        return conversation;
    }

    /**
     * Returns the same string as getSourceKey; both read sourceKey.
     */
    public String getSourceText() {
        return sourceKey;
    }

    @Override
    public List<String> getFuzzyKey() {
        return fuzzyKeys;
    }

    @Override
    public String getSourceKey() {
        return sourceKey;
    }
}
