/*
 * Binds NewFriendSearchActivity's view fields to views found by id in a source view, and sets them
 * back to null on unbind. The one-argument constructor searches the activity window's decor view.
 * Each lookup uses Butter Knife's findRequiredViewAsType, which fails if a view is missing or has
 * the wrong type, and names the field in that error.
 */
package com.midaza.xuanliao.ui.modules.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class NewFriendSearchActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null means the bindings have already been cleared.
     */
    private NewFriendSearchActivity target;

    @UiThread
    public NewFriendSearchActivity_ViewBinding(NewFriendSearchActivity target) {
        // The decor view contains the whole window, so every id in the content layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewFriendSearchActivity_ViewBinding(NewFriendSearchActivity target, View source) {
        this.target = target;

        // The description string names the target field, so a missing or mistyped view reports
        // which field could not be bound.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.new_friend_titlebar, "field 'mTitleBar'", TitleBarLayout.class);
        target.mNewFriendLv = Utils.findRequiredViewAsType(source, R.id.new_friend_list, "field 'mNewFriendLv'", ListView.class);
        target.root_search =  Utils.findRequiredViewAsType(source, R.id.act_new_friend_search_root, "field 'root_search'", LinearLayout.class);
        target.edit_search =  Utils.findRequiredViewAsType(source, R.id.act_new_friend_search_edit, "field 'edit_search'", EditText.class);
        target.line_all =  Utils.findRequiredViewAsType(source, R.id.act_new_friend_all_line, "field 'line_all'", TextView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.new_friend_empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        target.mRefreshLayout  = Utils.findRequiredViewAsType(source, R.id.add_more_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewFriendSearchActivity target = this.target;
        // A second unbind throws instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The reference is dropped before the fields are cleared, so a repeated call reaches the
        // check above.
        this.target = null;

        target.mTitleBar = null;
        target.mNewFriendLv = null;
        target.root_search = null;
        target.edit_search = null;
        target.line_all = null;
        target.mEmptyLayout = null;
        target.mRefreshLayout =null;
    }
}
