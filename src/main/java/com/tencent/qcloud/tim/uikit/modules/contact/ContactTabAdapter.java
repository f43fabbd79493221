/*
 * Adapter for the three fixed entries shown above the friend list, each a ContactItemBean whose
 * index is a view id, with a title string kept at the same position. Binding gives each row that
 * id, shows a mark on the first row while an ApplyMessage is set, and forwards clicks to the
 * listener given by ContactListView; clicking the first row while it is marked clears the mark
 * first.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.ApplyMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The three fixed entries above the friend list: new friends, group notices, my groups. Each entry's
 * getIndex() is its R.id value. A pending application marks the new-friend entry until it is opened.
 */
public class ContactTabAdapter extends RecyclerView.Adapter<ContactTabAdapter.ViewHolder> {

    private final List<ContactItemBean> mTabs = new ArrayList<>();
    /**
     * Parallel to mTabs: the title resource for position i sits at index i, so both lists must
     * always be added to together.
     */
    private final List<Integer> mTitles = new ArrayList<>();
    private ApplyMessage mApplyMessage;
    private ContactListView.OnItemClickListener mListener;

    public ContactTabAdapter() {
        // Order matters: position 0 is the entry whose mark follows mApplyMessage.
        addTab(R.id.contact_new_friend, R.string.new_friend_a);
        addTab(R.id.contact_group_notification, R.string.group_notification);
        addTab(R.id.contact_my_groups, R.string.add_group_list);
    }

    private void addTab(int index, int title) {
        ContactItemBean bean = new ContactItemBean();
        bean.setIndex(index);
        mTabs.add(bean);
        mTitles.add(title);
    }

    public void setApplyMessage(ApplyMessage applyMessage) {
        mApplyMessage = applyMessage;
        // Only row 0 can show the mark, so only it is rebound; passing null hides the mark.
        notifyItemChanged(0);
    }

    void setOnItemClickListener(ContactListView.OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContactItemBean bean = mTabs.get(position);
        holder.title.setText(mTitles.get(position));
        // The view id lets a host tell entries apart from the clicked view as well as from the
        // bean's index.
        holder.itemView.setId(bean.getIndex());
        holder.mark.setVisibility(position == 0 && mApplyMessage != null ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (position == 0 && mApplyMessage != null) {
                setApplyMessage(null);
            }
            if (mListener != null) {
                // The listener receives the position and the entry's bean.
                mListener.onItemClick(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTabs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final View mark;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.contact_tab_title);
            mark = itemView.findViewById(R.id.contact_tab_mark);
        }
    }
}
