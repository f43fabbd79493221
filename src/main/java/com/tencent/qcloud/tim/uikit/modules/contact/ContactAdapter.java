/*
 * RecyclerView adapter for contact rows showing a name, an avatar and an optional check box.
 * setData replaces the whole list and the selectable flag at once. When the list is selectable, a
 * tap flips the bean's selected flag and reports it through OnSelectChangedListener; otherwise it
 * passes the position and bean to the item click listener. loadAvatar is public and static, and
 * shows the default head image for an empty url, while loading and on error.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a ContactListView. In selectable mode (the black list) each row has a check box, and a tap
 * toggles it and reports the change.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    public interface OnSelectChangedListener {
        void onSelectChanged(ContactItemBean contact, boolean selected);
    }

    private final List<ContactItemBean> mData = new ArrayList<>();
    private boolean mSelectable;
    private OnSelectChangedListener mOnSelectChangedListener;
    private ContactListView.OnItemClickListener mOnItemClickListener;

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        mOnSelectChangedListener = listener;
    }

    void setOnItemClickListener(ContactListView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    void setData(List<ContactItemBean> data, boolean selectable) {
        mData.clear();
        // Rows are copied into the adapter's own list, so later changes to the caller's list do
        // not show until setData runs again.
        mData.addAll(data);
        mSelectable = selectable;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContactItemBean bean = mData.get(position);
        holder.name.setText(bean.getDisplayName());
        loadAvatar(holder.avatar, bean.getAvatarUrl());
        holder.check.setVisibility(mSelectable ? View.VISIBLE : View.GONE);
        // The check state comes from the bean, so a recycled row shows the right state even if it
        // last showed another contact.
        holder.check.setChecked(bean.isSelected());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the bound position can be out of date after
            // changes; a row being removed reports NO_POSITION and the tap is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (mSelectable) {
                // Selection is kept on the bean, so it survives scrolling and rebinding.
                bean.setSelected(!bean.isSelected());
                holder.check.setChecked(bean.isSelected());
                if (mOnSelectChangedListener != null) {
                    mOnSelectChangedListener.onSelectChanged(bean, bean.isSelected());
                }
            } else if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(pos, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static void loadAvatar(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.mipmap.image_head);
        } else {
            // Glide shows the default head image while loading and if the load fails.
            Glide.with(view).load(url).placeholder(R.mipmap.image_head).error(R.mipmap.image_head).into(view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.contact_item_avatar);
            name = itemView.findViewById(R.id.contact_item_name);
            check = itemView.findViewById(R.id.contact_item_check);
        }
    }
}
