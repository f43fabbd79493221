/*
 * Binds LoginFragment's phone and password fields and sends the three buttons to onViewClick
 * through debouncing listeners. unbind clears the fields and listeners and throws if called twice.
 * The only constructor takes a source view, so the caller must supply the inflated fragment root.
 */
package com.midaza.xuanliao.ui.modules.account;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midaza.xuanliao.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Kept only so unbind can detach their listeners.
   */
  private View verifyCodeView, forgetPasswordView, commitView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.frag_login_phone_edit, "field 'edit_phone'", EditText.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.frag_login_password_edit, "field 'edit_password'", EditText.class);
    // The buttons are bound by id alone with no field in the fragment, and the description names
    // the method in the error if a view is missing.
    view = Utils.findRequiredView(source, R.id.frag_login_verify_code_btn, "method 'onViewClick'");
    verifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_login_forget_password_btn, "method 'onViewClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_login_commit_btn, "method 'onViewClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second call fails here before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.edit_password = null;

    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
