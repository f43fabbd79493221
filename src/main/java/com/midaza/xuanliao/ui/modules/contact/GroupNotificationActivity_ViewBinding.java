/*
 * Binds GroupNotificationActivity's title bar, search box, list, refresh layout and empty layout
 * to views found by id under a source view, and clears them on unbind. The one-argument
 * constructor uses the activity window's decor view as the source. Butter Knife's
 * findRequiredViewAsType throws when an id is missing or the view has a different type, so the
 * layout must keep these ids and classes.
 */
package com.midaza.xuanliao.ui.modules.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.component.EmptyLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.midaza.xuanliao.R;

public class GroupNotificationActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null to mark the binding as cleared.
     */
    private GroupNotificationActivity target;

    @UiThread
    public GroupNotificationActivity_ViewBinding(GroupNotificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupNotificationActivity_ViewBinding(GroupNotificationActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source,
                R.id.group_notice_titlebar, "field 'mTitleBar'", TitleBarLayout.class);
        target.edit_search = Utils.findRequiredViewAsType(source,
                R.id.act_group_notice_search_edit, "field 'edit_search'", EditText.class);
        target.mNewFriendLv = Utils.findRequiredViewAsType(source,
                R.id.group_notice_list, "field 'mNewFriendLv'", ListView.class);
        target.mRefreshLayout= Utils.findRequiredViewAsType(source, R.id.add_more_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source,
                R.id.group_notice_empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GroupNotificationActivity target = this.target;
        // A second unbind fails at once instead of quietly nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling each bound field drops the activity's references to its views once the binding
        // is released.
        target.mTitleBar = null;
        target.edit_search = null;
        target.mNewFriendLv = null;
        target.mRefreshLayout = null;
        target.mEmptyLayout = null;
    }
}
