/*
 * Contacts tab that shows the contact list and passes a waiting friend-application message to the
 * list's tab adapter. The message comes from the fragment arguments in loadArguments or from a
 * sticky event bus event. It stays in pendingApplyMessage until refreshApplyInfo finds an adapter
 * to give it to. refreshApplyInfo runs on resume after the contact list is set up again, when the
 * fragment is shown again, and at once when an event arrives while the fragment is visible. Clicks
 * on the title bar toggle a popup menu, and clicks on list items open other screens.
 */
package com.midaza.xuanliao.ui.modules.contact;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactTabAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.ApplyMessage;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseFragment;

import app.ui.menu.TitleBarPopupMenu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsFragment extends BaseFragment {
    private static final String TAG = "ContactsFragment";

    @BindView(R.id.contact_layout)
    public ContactLayout mContactLayout;
    /**
     * Holds an application message that has not yet reached the tab adapter; null means nothing is
     * waiting. A newer message replaces one that was never delivered.
     */
    private ApplyMessage pendingApplyMessage;
    //PopupMenus
    private TitleBarPopupMenu popupMenu;

    /**
     * An empty Bundle is always attached, so getArguments is non-null for fragments built here.
     */
    public static ContactsFragment newInstance() {
        Bundle       args     = new Bundle();
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A message stored while the fragment was hidden is delivered as soon as it is shown
        // again.
        if (!hidden) {
            refreshApplyInfo();
        }
    }

    /**
     * Because the subscription is sticky, the latest matching event posted before register in
     * onCreate is also delivered right after registering.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent<?> event) {
        // Events without a payload are ignored, whatever their type.
        if (event.getData() == null) {
            return ;
        }

        Log.d(TAG, "onMessageEvent: isVisible=" + isVisible() + ", " + event);
        final int eventType = event.getWhat();
        if (eventType == TUIKit.EVENT_FRIEND_APPLY) {
            if (event.getData() instanceof ApplyMessage) {
                pendingApplyMessage = (ApplyMessage) event.getData();
                // While hidden, the message only waits; onHiddenChanged or onResume delivers it
                // later.
                if (isVisible()) {
                    refreshApplyInfo();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshContacts();
    }

    @Override
    public void loadArguments() {
        if (getArguments() != null) {
            ApplyMessage applyMessage = getArguments().getParcelable("extra_apply_message");
            if (applyMessage != null) {
                pendingApplyMessage = applyMessage;
                // Clearing the arguments makes the message a one-time input, so a later
                // loadArguments cannot bring back a message that was already delivered.
                getArguments().clear();
            }
        }

    }

    @Override
    public void initListeners() {
        // The popup is created here, so onTitleBarRightClick relies on initListeners having run
        // before any title bar click.
        popupMenu = new TitleBarPopupMenu(getActivity(), mContactLayout.getTitleBar(), 1);
        mContactLayout.getTitleBar().setOnRightClickListener(this::onTitleBarRightClick);
        mContactLayout.getContactListView().setOnItemClickListener(this::openProfile);
        mContactLayout.getContactListView().setCustomTabListener(this::onCustomTabClick);
    }

    private void refreshApplyInfo() {
        Log.d(TAG, "refreshApplyInfo: " + pendingApplyMessage);
        if (pendingApplyMessage == null) {
            return;
        }

        ContactTabAdapter adapter = mContactLayout.getContactListView().getTabAdapter();
        // With no tab adapter yet, the message is kept for the next call instead of being dropped.
        if (adapter != null) {
            adapter.setApplyMessage(pendingApplyMessage);
            pendingApplyMessage = null;
        }
    }

    /**
     * The apply message is passed only after initDefault, so it goes to whatever adapter the list
     * holds after being set up again.
     */
    private void refreshContacts() {
        // 刷新好友关系链数据
        mContactLayout.initDefault();

        // 刷新新朋友数据
        refreshApplyInfo();
    }

    private void onTitleBarRightClick(View v) {
        if (popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else {
            popupMenu.show();
        }
    }

    private void onCustomTabClick(int position, ContactItemBean bean) {
        if (isFinishing()) {
            return;
        }

        // Tab items are told apart by getIndex compared with view ids; any other index does
        // nothing.
        switch (bean.getIndex()) {
            case R.id.contact_group_notification:
                GroupNotificationActivity.start(getActivity());
                break;
            case R.id.contact_my_groups:
                MyGroupsActivity.start(getActivity());
                break;
            case R.id.contact_new_friend:
                NewFriendActivity.start(getActivity());
                break;

            default:
                break;
        }
    }

    private void openProfile(int position, ContactItemBean selectedContact) {
        if (isFinishing()) {
            return;
        }

        // The selected contact bean itself is handed to the profile screen, with 3 as its type
        // argument.
        ProfileActivity.start(getActivity(), selectedContact, 3);
    }

}
