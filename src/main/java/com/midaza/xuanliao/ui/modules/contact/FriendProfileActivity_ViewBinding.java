/*
 * Binds the profile layout field of FriendProfileActivity, found either in the activity's window
 * or in a given root view, and clears it on unbind. The lookup throws when the view is missing or
 * has a different type.
 */
package com.midaza.xuanliao.ui.modules.contact;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;
import com.midaza.xuanliao.R;

public class FriendProfileActivity_ViewBinding implements Unbinder {
  private FriendProfileActivity target;

  @UiThread
  public FriendProfileActivity_ViewBinding(FriendProfileActivity target) {
    // Passing the decor view means the whole window is searched for the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendProfileActivity_ViewBinding(FriendProfileActivity target, View source) {
    this.target = target;

    target.mProfileLayout = Utils.findRequiredViewAsType(source, R.id.friend_profile, "field 'mProfileLayout'", FriendProfileLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendProfileActivity target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileLayout = null;
  }
}
