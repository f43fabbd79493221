/*
 * Binds NewFriendActivity's title bar, list, search box, all-line label, empty layout and refresh
 * layout to views found by id under a source view, and clears them on unbind. The one-argument
 * constructor takes the activity window's decor view as that source, and the two-argument form
 * accepts any root view. Butter Knife's findRequiredViewAsType throws if an id is missing or the
 * view has another class, so the layout must keep each of these ids with a matching type.
 */
package com.midaza.xuanliao.ui.modules.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.component.EmptyLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.midaza.xuanliao.R;

public class NewFriendActivity_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind. Setting it to null marks this binding as released.
     */
    private NewFriendActivity target;

    @UiThread
    public NewFriendActivity_ViewBinding(NewFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewFriendActivity_ViewBinding(NewFriendActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source,
                R.id.new_friend_titlebar, "field 'mTitleBar'", TitleBarLayout.class);
        target.mNewFriendLv = Utils.findRequiredViewAsType(source,
                R.id.new_friend_list, "field 'mNewFriendLv'", ListView.class);
        target.edit_search = Utils.findRequiredViewAsType(source,
                R.id.act_new_friend_search_edit, "field 'edit_search'", EditText.class);
        target.line_all = Utils.findRequiredViewAsType(source,
                R.id.act_new_friend_all_line, "field 'line_all'", TextView.class);

        target.mEmptyLayout = Utils.findRequiredViewAsType(source,
                R.id.new_friend_empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.add_more_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        NewFriendActivity target = this.target;
        // A repeated unbind throws at once rather than silently clearing fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Each of the six bound fields is nulled, so the activity no longer references its views
        // after unbind.
        target.mTitleBar = null;
        target.mNewFriendLv = null;
        target.edit_search = null;
        target.line_all = null;
        target.mEmptyLayout = null;
        target.mRefreshLayout = null;
    }
}
