/*
 * RecyclerView adapter for group members. The type passed to the constructor decides each row's
 * behaviour: type 1 makes the row tappable and reports it through OnSelectQueryChangedListener;
 * type 2 shows an action button that calls clickSet or clickCancle on QueryClickListener; any
 * other type only shows names. The adapter reads mData directly and does not copy it.
 */
package com.tencent.qcloud.tim.uikit.modules.group.manage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.List;

/**
 * 群成员列表。type 1 点击成员选为新群主；type 2 每个成员显示设为或取消管理员；type 3、4 只显示成员
 */
public class QueryListAdapter extends RecyclerView.Adapter<QueryListAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Package-private so that subclasses can replace the list.
     */
    List<ContactItemBean> mData;
    private final int mType;
    private OnSelectQueryChangedListener mOnSelectQueryChangedListener;
    private QueryClickListener mQueryClickListener;

    public interface OnSelectQueryChangedListener {
        void onSelectQueryChanged(List<ContactItemBean> list, int pos);
    }

    public interface QueryClickListener {
        void clickCancle(List<ContactItemBean> list, int pos);

        void clickSet(List<ContactItemBean> list, int pos);
    }

    public QueryListAdapter(Context context, List<ContactItemBean> data, int type) {
        mContext = context;
        mData = data;
        mType = type;
    }

    public void setOnSelectQueryChangedListener(OnSelectQueryChangedListener listener) {
        mOnSelectQueryChangedListener = listener;
    }

    public void setQueryClickListener(QueryClickListener listener) {
        mQueryClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.group_query_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContactItemBean bean = mData.get(position);
        // Falls back to the member id when the nickname is null or empty.
        holder.name.setText(TextUtils.isEmpty(bean.getNickname()) ? bean.getId() : bean.getNickname());
        // Set on every bind, because recycled holders may still show the button from an earlier
        // bind.
        holder.action.setVisibility(mType == 2 ? View.VISIBLE : View.GONE);
        if (mType == 2) {
            // A role of 300 counts as admin; any other role offers "set admin".
            boolean admin = bean.getMemberRole() == 300;
            holder.action.setText(admin ? R.string.group_revoke_admin : R.string.group_set_admin);
            // The admin flag is captured at bind time, so a role change shows only after the row
            // is bound again.
            holder.action.setOnClickListener(v -> {
                if (mQueryClickListener == null) {
                    return;
                }
                if (admin) {
                    // Reads the holder's current adapter position at click time, not the bind-time
                    // position, so a row that has moved since binding still reports its right
                    // index.
                    mQueryClickListener.clickCancle(mData, holder.getAdapterPosition());
                } else {
                    mQueryClickListener.clickSet(mData, holder.getAdapterPosition());
                }
            });
        }
        // For types other than 1, the listener is cleared so the row does not react to taps.
        holder.itemView.setOnClickListener(mType != 1 ? null : v -> {
            if (mOnSelectQueryChangedListener != null) {
                mOnSelectQueryChangedListener.onSelectQueryChanged(mData, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView action;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.group_member_name);
            action = itemView.findViewById(R.id.group_member_action);
        }
    }
}
