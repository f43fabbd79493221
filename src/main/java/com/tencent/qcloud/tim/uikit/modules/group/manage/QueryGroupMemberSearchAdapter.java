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

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员搜索结果，点击一行选中该成员
 */
public class QueryGroupMemberSearchAdapter extends RecyclerView.Adapter<QueryGroupMemberSearchAdapter.ViewHolder> {
    private final Context mContext;
    private List<ContactItemBean> mData = new ArrayList<>();
    private OnSelectChangedListener mOnSelectChangedListener;

    public interface OnSelectChangedListener {
        void onSelectChanged(ContactItemBean item);
    }

    public QueryGroupMemberSearchAdapter(Context context) {
        mContext = context;
    }

    public void setDataSource(List<ContactItemBean> data) {
        mData = data;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        mOnSelectChangedListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.group_query_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContactItemBean bean = mData.get(position);
        holder.name.setText(TextUtils.isEmpty(bean.getNickname()) ? bean.getId() : bean.getNickname());
        holder.itemView.setOnClickListener(v -> {
            if (mOnSelectChangedListener != null) {
                mOnSelectChangedListener.onSelectChanged(mData.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.group_member_name);
            itemView.findViewById(R.id.group_member_action).setVisibility(View.GONE);
        }
    }
}
