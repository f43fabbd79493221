/*
 * Search screen that filters the signed-in user's friend list on the device. Pressing the
 * keyboard's search action reads the keyword, fetches the whole friend list from the IM SDK and
 * rebuilds the results from friends whose id, remark or nickname contain it. Each row opens
 * ChatActivity for that friend with a ChatInfo holding only an id and a name.
 */
package com.midaza.xuanliao.ui.modules.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midaza.xuanliao.R;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.TXBaseActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * 搜索好友（备注、昵称或 id），点一个结果打开与他的单聊
 */
@Route(path = "/app/contact_search")
public class ContactSearchActivity extends TXBaseActivity {

    private EditText mSearchEdit;
    private LinearLayout mResults;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_list_activity);
        TitleBarLayout titleBar = findViewById(R.id.chat_list_title);
        titleBar.setTitle(R.string.label_search);
        titleBar.setOnLeftClickListener(v -> finish());
        mSearchEdit = findViewById(R.id.chat_list_search);
        mResults = findViewById(R.id.chat_list);
        mSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
            }
            // Returning false leaves the keyboard's default handling of the action in place after
            // the search starts.
            return false;
        });
    }

    private void search() {
        // The keyword is lowercased here and the candidate text below, so matching ignores case,
        // e.g. "Ann" finds the nickname "ANNA".
        String keyword = mSearchEdit.getText().toString().trim().toLowerCase();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.toastShortMessage(R.string.input_hint_content);
            return;
        }
        // The list is fetched again on every search and filtered locally, not by the server.
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                // Old results are cleared only once the fetch succeeds, so a failed search keeps
                // the previous list.
                mResults.removeAllViews();
                for (V2TIMFriendInfo friend : friends) {
                    String nickname = friend.getUserProfile() == null ? null : friend.getUserProfile().getNickName();
                    // The display name is the remark when one is set, otherwise the nickname,
                    // which may itself be null.
                    String name = TextUtils.isEmpty(friend.getFriendRemark()) ? nickname : friend.getFriendRemark();
                    // The fields are joined with newlines so a one-line keyword can't match across
                    // two of them, e.g. the end of the id plus the start of the remark.
                    if ((friend.getUserID() + "\n" + friend.getFriendRemark() + "\n" + nickname).toLowerCase().contains(keyword)) {
                        TextView row = (TextView) LayoutInflater.from(ContactSearchActivity.this).inflate(R.layout.chat_list_item, mResults, false);
                        // Falls back to the user id when neither remark nor nickname is set.
                        row.setText(TextUtils.isEmpty(name) ? friend.getUserID() : name);
                        // The chat title is the row's shown text, so the chat is titled with what
                        // the user tapped.
                        row.setOnClickListener(v -> openChat(friend.getUserID(), row.getText().toString()));
                        mResults.addView(row);
                    }
                }
                // The empty view shows when no friend matched, including when the friend list
                // itself is empty.
                findViewById(R.id.chat_list_empty).setVisibility(mResults.getChildCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    /**
     * Builds the ChatInfo under the "chatInfo" key that ChatActivity reads.
     */
    private void openChat(String userId, String name) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(userId);
        chatInfo.setChatName(name);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        startActivity(intent);
    }
}
