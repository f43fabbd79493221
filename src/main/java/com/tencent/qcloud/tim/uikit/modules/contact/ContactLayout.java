/*
 * Builds the contacts tab from a layout resource: a title bar with the contacts title in the
 * middle and the add text on the right, above a ContactListView. The host reaches both views
 * through the getters and fills the list by calling initDefault.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

/**
 * The contacts tab: a title bar (its right button belongs to the host) over the friend list.
 */
public class ContactLayout extends LinearLayout {

    private final TitleBarLayout mTitleBar;
    private final ContactListView mContactListView;

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.contact_layout, this);
        mTitleBar = findViewById(R.id.contact_titlebar);
        mContactListView = findViewById(R.id.contact_listview);
        mTitleBar.setTitle(R.string.contacts_title, ITitleBarLayout.POSITION.MIDDLE);
        // Only the right-hand text is set here; the click handling for it is left to the host
        // through getTitleBar.
        mTitleBar.setTitle(R.string.contacts_add, ITitleBarLayout.POSITION.RIGHT);
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public ContactListView getContactListView() {
        return mContactListView;
    }

    /** (Re)loads the friend list. */
    public void initDefault() {
        // Each call starts a new load, so an answer still pending from an earlier call is dropped
        // by the list.
        mContactListView.loadDataSource(ContactListView.DataSource.FRIEND_LIST);
    }
}
