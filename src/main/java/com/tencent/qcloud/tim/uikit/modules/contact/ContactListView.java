/*
 * Shows one of three contact sources read from the IM client in a RecyclerView, with a second
 * RecyclerView above it for the fixed tab entries that is visible only for the friend list.
 * loadDataSource picks the IM call and hands it a ListCallback whose convert turns each SDK item
 * into a ContactItemBean; the callback fills the shared ContactAdapter and toggles the empty view.
 * A counter shared by all callbacks lets only the most recent load's answer reach the screen, so
 * switching sources quickly never shows an older list.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.LocalizeHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of contacts read from the IM client: the friends (with the three fixed entries above them),
 * the black list (rows can be checked) or the joined groups.
 */
public class ContactListView extends LinearLayout {

    public static class DataSource {
        public static final int FRIEND_LIST = 1;
        public static final int BLACK_LIST = 2;
        public static final int GROUP_LIST = 3;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    private final RecyclerView mTabList;
    private final TextView mEmptyView;
    private final ContactAdapter mAdapter = new ContactAdapter();
    private ContactTabAdapter mTabAdapter;
    /**
     * Kept so that a tab listener set before the tab adapter exists is still applied when
     * loadDataSource creates it.
     */
    private OnItemClickListener mCustomTabListener;
    /** Counts loads, so only the answer to the latest one is shown. */
    private int mLoadCount;

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.contact_list_view, this);
        mTabList = findViewById(R.id.contact_tab_list);
        mTabList.setLayoutManager(new LinearLayoutManager(context));
        mEmptyView = findViewById(R.id.contact_empty);
        RecyclerView list = findViewById(R.id.contact_member_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(mAdapter);
    }

    public ContactAdapter getAdapter() {
        return mAdapter;
    }

    /** Null until the friend list has been loaded once. */
    public ContactTabAdapter getTabAdapter() {
        return mTabAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Row clicks go straight to the shared adapter, so one listener serves all three sources.
        mAdapter.setOnItemClickListener(listener);
    }

    public void setCustomTabListener(OnItemClickListener listener) {
        mCustomTabListener = listener;
        if (mTabAdapter != null) {
            mTabAdapter.setOnItemClickListener(listener);
        }
    }

    public void loadDataSource(int dataSource) {
        // Pre-increment stores this call's number; e.g. after two calls load is 2, and an answer
        // carrying 1 that arrives later fails the check in onSuccess.
        final int load = ++mLoadCount;
        mTabList.setVisibility(dataSource == DataSource.FRIEND_LIST ? VISIBLE : GONE);
        switch (dataSource) {
            case DataSource.FRIEND_LIST:
                // The tab adapter is made once and kept, so its pending-application mark survives
                // later reloads of the friend list.
                if (mTabAdapter == null) {
                    mTabAdapter = new ContactTabAdapter();
                    mTabAdapter.setOnItemClickListener(mCustomTabListener);
                    mTabList.setAdapter(mTabAdapter);
                }
                V2TIMManager.getFriendshipManager().getFriendList(new ListCallback<V2TIMFriendInfo>(load, false) {
                    @Override
                    ContactItemBean convert(V2TIMFriendInfo info) {
                        return LocalizeHelper.convertTIMFriend(info);
                    }
                });
                break;
            case DataSource.BLACK_LIST:
                // Only the black list is built with selectable true, which is passed to the
                // adapter so its rows can be checked.
                V2TIMManager.getFriendshipManager().getBlackList(new ListCallback<V2TIMFriendInfo>(load, true) {
                    @Override
                    ContactItemBean convert(V2TIMFriendInfo info) {
                        ContactItemBean bean = LocalizeHelper.convertTIMFriend(info);
                        // Black-list entries are marked as not friends whatever the converter set,
                        // so isFriend() is false for every black-list row.
                        bean.setFriend(false);
                        return bean;
                    }
                });
                break;
            case DataSource.GROUP_LIST:
                V2TIMManager.getGroupManager().getJoinedGroupList(new ListCallback<V2TIMGroupInfo>(load, false) {
                    @Override
                    ContactItemBean convert(V2TIMGroupInfo info) {
                        return LocalizeHelper.convertTIMGroup(info);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Carries the load number and the selectable flag of one request; subclasses only supply
     * convert.
     */
    private abstract class ListCallback<T> implements V2TIMValueCallback<List<T>> {
        private final int load;
        private final boolean selectable;

        ListCallback(int load, boolean selectable) {
            this.load = load;
            this.selectable = selectable;
        }

        abstract ContactItemBean convert(T info);

        @Override
        public void onSuccess(List<T> infos) {
            // Answers to superseded loads are ignored entirely, leaving the newer data in place.
            if (load != mLoadCount) {
                return;
            }
            List<ContactItemBean> data = new ArrayList<>();
            // A null list is treated as empty, so the empty view is shown rather than the loop
            // throwing.
            if (infos != null) {
                for (T info : infos) {
                    data.add(convert(info));
                }
            }
            mAdapter.setData(data, selectable);
            mEmptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onError(int code, String desc) {
            // Errors from superseded loads stay silent; only the current load reports desc as a
            // toast.
            if (load == mLoadCount) {
                ToastUtil.toastShortMessage(desc);
            }
        }
    }
}
