/*
 * Binds MyGroupsActivity's title bar, search row and group list to views found by id under a
 * source view, and clears them on unbind. The one-argument constructor takes the activity window's
 * decor view as that source. findRequiredViewAsType throws if an id is absent or the view has a
 * different class, so the layout must keep these ids and types.
 */
package com.midaza.xuanliao.ui.modules.contact;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;
import com.midaza.xuanliao.R;

public class MyGroupsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private  MyGroupsActivity target;

    @UiThread
    public MyGroupsActivity_ViewBinding(MyGroupsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyGroupsActivity_ViewBinding(MyGroupsActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source,
                R.id.group_list_titlebar, "field 'mTitleBar'", TitleBarLayout.class);
        target.root_search = Utils.findRequiredViewAsType(source,
                R.id.act_group_search_root, "field 'root_search'", LinearLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source,
                R.id.group_list, "field 'mListView'", ContactListView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MyGroupsActivity target = this.target;
        // A second unbind throws instead of nulling fields that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitleBar = null;
        target.root_search = null;
        target.mListView = null;
    }
}
