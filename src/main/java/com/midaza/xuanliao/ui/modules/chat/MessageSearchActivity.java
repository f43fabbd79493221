/*
 * Searches the current user's conversations. Each search reloads the list through
 * ConversationManagerKit and rebuilds the results from conversations of the requested type whose
 * title or id match the keyword through IFuzzySearchItem.matches. A search runs when the
 * keyboard's search action is pressed, or at once in onCreate when a non-empty "content" extra is
 * given. Tapping a row opens the conversation through MessageFragment.startChat.
 */
package com.midaza.xuanliao.ui.modules.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midaza.xuanliao.R;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.TXBaseActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.searchlib.IFuzzySearchItem;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;

import app.ui.chat.ConversationSearchItem;
import app.ui.chat.MessageSearchCloseListener;

/**
 * 搜索会话（按名称或 id）。extra_type 为会话类型：0 全部，1 单聊，2 群聊；content 为初始关键字
 */
@Route(path = "/app/search")
public class MessageSearchActivity extends TXBaseActivity {

    private EditText mSearchEdit;
    private LinearLayout mResults;
    /**
     * Type filter from extra_type; 0 or a missing extra keeps every conversation, and any other
     * value is compared with the SDK's one-to-one and group constants.
     */
    private int mType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_list_activity);
        TitleBarLayout titleBar = findViewById(R.id.chat_list_title);
        titleBar.setTitle(R.string.label_search);
        titleBar.setOnLeftClickListener(new MessageSearchCloseListener(this));
        mSearchEdit = findViewById(R.id.chat_list_search);
        mResults = findViewById(R.id.chat_list);
        mType = getIntent().getIntExtra("extra_type", 0);
        Log.d(TAG, "search from " + getIntent().getIntExtra("extra_from", 0) + ", type " + mType);
        mSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
            }
            return false;
        });
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            mSearchEdit.setText(content);
            // The initial keyword is searched straight away, so a caller passing content lands on
            // results without a key press.
            search();
        }
    }

    private void search() {
        // Trimmed but not lowercased; any handling of case is left to IFuzzySearchItem.matches.
        String keyword = mSearchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.toastShortMessage(R.string.input_hint_content);
            return;
        }
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                // Uses the keyword captured when search() started, even if the text field has
                // changed since.
                showResults((List<ConversationInfo>) data, keyword);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    private void showResults(List<ConversationInfo> conversations, String keyword) {
        // Old rows are cleared only on success, so an error leaves the previous results showing.
        mResults.removeAllViews();
        for (ConversationInfo info : conversations) {
            // A group conversation is kept when mType equals V2TIM_GROUP and skipped when mType
            // equals V2TIM_C2C.
            if (mType != 0 && mType != (info.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C)) {
                continue;
            }
            // The title is both the shown text and one of the two searchable fields; the id is the
            // other, so a conversation can be found by its id even when its title differs.
            ConversationSearchItem item = new ConversationSearchItem(info.getTitle(), info, Arrays.asList(info.getTitle(), info.getId()));
            if (!IFuzzySearchItem.matches(item, keyword)) {
                continue;
            }
            TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.chat_list_item, mResults, false);
            row.setText(item.getSourceText());
            // This activity is the context, so the chat opens on top of the search screen, which
            // stays in the back stack.
            row.setOnClickListener(v -> MessageFragment.startChat(this, item.getConversation()));
            mResults.addView(row);
        }
        // The empty view shows when no row was added, whether the type filter or the keyword
        // removed every conversation.
        findViewById(R.id.chat_list_empty).setVisibility(mResults.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
