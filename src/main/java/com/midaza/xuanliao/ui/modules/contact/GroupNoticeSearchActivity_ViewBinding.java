/*
 * Binds the seven view fields of GroupNoticeSearchActivity and releases them again. The
 * one-argument constructor searches the activity's decor view. The two-argument form searches any
 * given root and stores each required view in its field, throwing if an id is missing or a view
 * has a different type. unbind drops the activity reference first and then sets every bound field
 * to null, so those fields must not be used after unbind.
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

public class GroupNoticeSearchActivity_ViewBinding implements Unbinder {
  private GroupNoticeSearchActivity target;

  @UiThread
  public GroupNoticeSearchActivity_ViewBinding(GroupNoticeSearchActivity target) {
    // Passes the decor view on, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNoticeSearchActivity_ViewBinding(GroupNoticeSearchActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.new_friend_titlebar, "field 'mTitleBar'", TitleBarLayout.class);
    target.mNewFriendLv = Utils.findRequiredViewAsType(source, R.id.new_friend_list, "field 'mNewFriendLv'", ListView.class);
    target.root_search = Utils.findRequiredViewAsType(source, R.id.act_new_friend_search_root, "field 'root_search'", LinearLayout.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.act_new_friend_search_edit, "field 'edit_search'", EditText.class);
    target.line_all = Utils.findRequiredViewAsType(source, R.id.act_new_friend_all_line, "field 'line_all'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.new_friend_empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.add_more_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNoticeSearchActivity target = this.target;
    // A second unbind throws; clearing target before the fields is what makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mNewFriendLv = null;
    target.root_search = null;
    target.edit_search = null;
    target.line_all = null;
    target.mEmptyLayout = null;
    target.mRefreshLayout = null;
  }
}
