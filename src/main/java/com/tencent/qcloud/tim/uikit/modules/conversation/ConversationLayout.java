/*
 * Shows the conversation list by inflating one row per ConversationInfo into a plain LinearLayout,
 * rebuilt whole on every load. A load is started by loadConversation, and while attached the view
 * reloads on each new IM message and on each change reported by ConversationManagerKit. Long-press
 * actions are registered with addPopAction before rows are pressed; setConversationTop and
 * deleteConversation only ask ConversationManagerKit to change the data.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.network.datasource.SysMessageSource;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表：顶部为系统消息入口，下面是 ConversationManagerKit 给出的会话（置顶的在前）；
 * 长按一行弹出 addPopAction 加入的动作，收到新消息时刷新
 */
public class ConversationLayout extends LinearLayout {

    public interface OnCustomActionListener {
        void onActionClick(SysMessageSource source);
    }

    public interface OnItemClickListener {
        void onItemClick(ConversationInfo conversation);
    }

    private final LinearLayout mList;
    /**
     * Parallel to mActions: the dialog item at index i runs the action at index i, so both are
     * added in one call.
     */
    private final List<String> mActionNames = new ArrayList<>();
    private final List<PopActionClickListener> mActions = new ArrayList<>();
    private OnCustomActionListener mCustomActionListener;
    private OnItemClickListener mItemClickListener;

    /**
     * One Runnable is kept so removeChangeListener gets the same object that addChangeListener
     * got; a fresh method reference each time would be a different object.
     */
    private final Runnable mReload = this::loadConversation;

    private final IMEventListener mListener = new IMEventListener() {
        @Override
        public void onNewMessage(V2TIMMessage msg) {
            loadConversation();
        }
    };

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.conversation_layout, this);
        mList = findViewById(R.id.conversation_list);
        // Each click hands the listener a new SysMessageSource.
        findViewById(R.id.conversation_system_entry).setOnClickListener(v -> {
            if (mCustomActionListener != null) {
                mCustomActionListener.onActionClick(new SysMessageSource());
            }
        });
    }

    public void setOnCustomActionListener(OnCustomActionListener listener) {
        mCustomActionListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void addPopAction(int nameResId, PopActionClickListener action) {
        mActionNames.add(getContext().getString(nameResId));
        mActions.add(action);
    }

    public void loadConversation() {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                // The data is taken as a list of ConversationInfo in the manager's order, which
                // showConversations keeps.
                showConversations((List<ConversationInfo>) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    private void showConversations(List<ConversationInfo> conversations) {
        // All old rows are dropped, so each load inflates every row anew.
        mList.removeAllViews();
        for (int i = 0; i < conversations.size(); i++) {
            ConversationInfo info = conversations.get(i);
            // A copy of i for the lambdas; the long-press action gets this row's index.
            int position = i;
            // The last-message text is the message's extra as a string, or empty when there is no
            // message or no extra.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.conversation_item, mList, false);
            ((TextView) row.findViewById(R.id.conversation_title)).setText(info.getTitle());
            ((TextView) row.findViewById(R.id.conversation_last_msg)).setText(
                    info.getLastMessage() == null || info.getLastMessage().getExtra() == null ? "" : info.getLastMessage().getExtra().toString());
            TextView unread = row.findViewById(R.id.conversation_unread);
            unread.setText(String.valueOf(info.getUnRead()));
            // The unread count is set even when zero, but the badge shows only above zero.
            unread.setVisibility(info.getUnRead() > 0 ? VISIBLE : GONE);
            row.findViewById(R.id.conversation_top_flag).setVisibility(info.isTop() ? VISIBLE : GONE);
            row.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(info);
                }
            });
            row.setOnLongClickListener(v -> {
                new AlertDialog.Builder(getContext())
                        .setItems(mActionNames.toArray(new String[0]), (dialog, which) -> mActions.get(which).onActionClick(position, info))
                        .show();
                // Returning true consumes the long press so no click follows it.
                return true;
            });
            mList.addView(row);
        }
    }

    /**
     * 切换置顶；成功后 ConversationManagerKit 通知刷新
     */
    public void setConversationTop(int position, ConversationInfo conversation) {
        // Sends the opposite of the current top flag, so a pinned conversation is unpinned and an
        // unpinned one pinned.
        ConversationManagerKit.getInstance().setConversationTop(conversation, !conversation.isTop());
    }

    public void deleteConversation(int position, ConversationInfo conversation) {
        // Deletion is keyed by id and group flag; the list on screen changes only when a later
        // load runs.
        ConversationManagerKit.getInstance().deleteConversation(conversation.getId(), conversation.isGroup());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both listeners are active only while attached, so a detached view does no reloads.
        TUIKit.addIMEventListener(mListener);
        ConversationManagerKit.getInstance().addChangeListener(mReload);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removal mirrors the additions in onAttachedToWindow with the same objects.
        TUIKit.removeIMEventListener(mListener);
        ConversationManagerKit.getInstance().removeChangeListener(mReload);
        super.onDetachedFromWindow();
    }
}
