/*
 * Connects LoginOldActivity's five view fields and four click listeners to a view tree. The clear,
 * register and forgot-password views call onViewClicked with the clicked view. The login button
 * calls login_btn with no argument. The one-argument constructor searches the window's decor view,
 * so the layout must already be set. Listener-bearing views are kept in this object's fields so
 * unbind can detach them; unbind works once and throws on a second call.
 */
package com.midaza.xuanliao.ui.modules.account.old;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midaza.xuanliao.R;

public class LoginOldActivity_ViewBinding implements Unbinder {
  private LoginOldActivity target;

  /**
   * Views that carry listeners, held so unbind can detach them; the login, register and
   * forgot-password views have no field on the activity.
   */
  private View viewClear;

  private View viewLogin;

  private View viewForgotPassword;

  private View viewRegistered;

  @UiThread
  public LoginOldActivity_ViewBinding(LoginOldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginOldActivity_ViewBinding(final LoginOldActivity target, View source) {
    this.target = target;

    View view;
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.login_ll_content, "field 'mLlContent'", LinearLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // iv_clear is needed both as the ivClear field and as a click source, so it is found once and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAgreements = Utils.findRequiredViewAsType(source, R.id.tv_user_agreements, "field 'mTvAgreements'", TextView.class);
    // login_btn takes no view, so this listener ignores v.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'login_btn'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login_btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registered, "method 'onViewClicked'");
    viewRegistered = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'onViewClicked'");
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginOldActivity target = this.target;
    // Target is nulled first, so any repeat call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContent = null;
    target.et_phone = null;
    target.et_password = null;
    target.ivClear = null;
    target.mTvAgreements = null;

    // Detaching the listeners drops the anonymous classes that hold the activity.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegistered.setOnClickListener(null);
    viewRegistered = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
  }
}
