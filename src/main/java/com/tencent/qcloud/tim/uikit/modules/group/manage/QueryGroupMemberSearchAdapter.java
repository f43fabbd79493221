/*
 * A group-member list fixed to type 1, where tapping a row reports that member.
 * setOnSelectChangedListener adapts the base list-and-position callback into one that hands over
 * the tapped ContactItemBean.
 */
package com.tencent.qcloud.tim.uikit.modules.group.manage;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员搜索结果，点击一行选中该成员（QueryListAdapter 的 type 1）
 */
public class QueryGroupMemberSearchAdapter extends QueryListAdapter {

    public interface OnSelectChangedListener {
        void onSelectChanged(ContactItemBean item);
    }

    public QueryGroupMemberSearchAdapter(Context context) {
        super(context, new ArrayList<>(), 1);
    }

    public void setDataSource(List<ContactItemBean> data) {
        // Swaps the list that onBindViewHolder and getItemCount read; no change notification is
        // sent from here.
        mData = data;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        // Looks up the member by the position the base adapter passes.
        setOnSelectQueryChangedListener((list, pos) -> listener.onSelectChanged(list.get(pos)));
    }
}
