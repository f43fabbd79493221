/*
 * Connects LoginActivity's annotated fields to views in its layout and sends clicks on the two tab
 * roots to onViewClicked; unbind undoes all of this. The one-argument constructor looks views up
 * under the window's decor view. The click listeners are debouncing, so taps that follow too
 * quickly after one another may be dropped.
 */
package com.midaza.xuanliao.ui.modules.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midaza.xuanliao.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can clear their click listeners.
   */
  private View barLoginRootView;
  private View barRegisterRootView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.root_login = Utils.findRequiredViewAsType(source, R.id.act_login_root, "field 'root_login'", LinearLayout.class);
    target.bar_login_txt = Utils.findRequiredViewAsType(source, R.id.act_login_bar_login_text, "field 'bar_login_txt'", TextView.class);
    target.bar_login_line = Utils.findRequiredView(source, R.id.act_login_bar_login_line, "field 'bar_login_line'");
    // The tab root is looked up once as a plain View, cast for the field, and kept so its listener
    // can be cleared later.
    view = Utils.findRequiredView(source, R.id.act_login_bar_login_root, "field 'bar_login_root' and method 'onViewClicked'");
    target.bar_login_root = Utils.castView(view, R.id.act_login_bar_login_root, "field 'bar_login_root'", LinearLayout.class);
    barLoginRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bar_register_txt = Utils.findRequiredViewAsType(source, R.id.act_login_bar_register_text, "field 'bar_register_txt'", TextView.class);
    target.bar_register_line = Utils.findRequiredView(source, R.id.act_login_bar_register_line, "field 'bar_register_line'");
    view = Utils.findRequiredView(source, R.id.act_login_bar_register_root, "field 'bar_register_root' and method 'onViewClicked'");
    target.bar_register_root = Utils.castView(view, R.id.act_login_bar_register_root, "field 'bar_register_root'", LinearLayout.class);
    barRegisterRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFragLayout = Utils.findRequiredViewAsType(source, R.id.act_login_fragment, "field 'mFragLayout'", FrameLayout.class);
    target.mTvAgreements = Utils.findRequiredViewAsType(source, R.id.act_login_user_agreements_txt, "field 'mTvAgreements'", TextView.class);
    target.mReadBox = Utils.findRequiredViewAsType(source, R.id.act_login_read_check_box, "field 'mReadBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws. target is cleared before the fields, so the bindings count as
    // released from this point on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_login = null;
    target.bar_login_txt = null;
    target.bar_login_line = null;
    target.bar_login_root = null;
    target.bar_register_txt = null;
    target.bar_register_line = null;
    target.bar_register_root = null;
    target.mFragLayout = null;
    target.mTvAgreements = null;
    target.mReadBox = null;

    // The listeners are removed so the views stop holding the activity through the anonymous click
    // handlers.
    barLoginRootView.setOnClickListener(null);
    barLoginRootView = null;
    barRegisterRootView.setOnClickListener(null);
    barRegisterRootView = null;
  }
}
