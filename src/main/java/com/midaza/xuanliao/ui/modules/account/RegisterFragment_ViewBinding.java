/*
 * Binds RegisterFragment's five view fields from a root view and sends clicks on four views to its
 * onCommitClick. Those four views are also kept here so unbind can clear their listeners. No
 * constructor picks a root by itself, so the caller must supply the inflated fragment view. unbind
 * nulls the fragment's fields and detaches the listeners; it works once and throws if called
 * again.
 */
package com.midaza.xuanliao.ui.modules.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midaza.xuanliao.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * Views with listeners, kept so unbind can detach them; the commit and code-login buttons appear
   * only here, not as fragment fields.
   */
  private View viewAreaCode;

  private View viewCommit;

  private View viewGetCode;

  private View viewCodeLogin;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    View view;
    // The area-code label is both the displayed region and a click target, so one lookup feeds the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.act_register_phone_area_code, "field 'txt_region' and method 'onCommitClick'");
    target.txt_region = Utils.castView(view, R.id.act_register_phone_area_code, "field 'txt_region'", TextView.class);
    viewAreaCode = view;
    // Each listener passes the clicked view through so onCommitClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommitClick(v);
      }
    });
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.frag_register_phone_edit, "field 'edit_phone'", EditText.class);
    target.edit_verify = Utils.findRequiredViewAsType(source, R.id.frag_register_verify_code_edit, "field 'edit_verify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.frag_register_verify_code_get_btn, "field 'everifyBtn' and method 'onCommitClick'");
    target.everifyBtn = Utils.castView(view, R.id.frag_register_verify_code_get_btn, "field 'everifyBtn'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommitClick(v);
      }
    });
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.frag_register_password_edit, "field 'edit_password'", EditText.class);
    // The commit and code-login buttons get only a listener, no field on the fragment.
    view = Utils.findRequiredView(source, R.id.frag_register_commit_btn, "method 'onCommitClick'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommitClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_register_verify_code_login_btn, "method 'onCommitClick'");
    viewCodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommitClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // Nulling target first makes a repeated unbind throw here, before it would reach the nulled
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment drops its references to the old view tree.
    target.txt_region = null;
    target.edit_phone = null;
    target.edit_verify = null;
    target.everifyBtn = null;
    target.edit_password = null;

    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewCodeLogin.setOnClickListener(null);
    viewCodeLogin = null;
  }
}
