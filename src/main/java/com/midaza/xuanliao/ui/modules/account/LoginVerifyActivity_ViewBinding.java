/*
 * Wires LoginVerifyActivity's annotated fields and click handler to its layout. Each view is
 * looked up by id and cast, and the area-code, get-code and commit views route clicks through a
 * debouncing listener to onViewClick. Those views are kept so unbind can detach their listeners
 * and null the activity's fields.
 */
package com.midaza.xuanliao.ui.modules.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midaza.xuanliao.R;

public class LoginVerifyActivity_ViewBinding implements Unbinder {
  private LoginVerifyActivity target;

  private View codeGetBtnView;

  private View areaCodeView;

  private View commitBtnView;

  @UiThread
  public LoginVerifyActivity_ViewBinding(LoginVerifyActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginVerifyActivity_ViewBinding(final LoginVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.act_login_verify_phone_edit, "field 'edit_phone'", EditText.class);
    // findRequiredView throws with this description if the id is missing, so layout ids and fields
    // must stay in step.
    view = Utils.findRequiredView(source, R.id.act_login_verify_phone_area_code, "field 'txt_region' and method 'onViewClick'");
    target.txt_region = Utils.castView(view, R.id.act_login_verify_phone_area_code, "field 'txt_region'", TextView.class);
    areaCodeView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
    // debounced click is still pending, which limits double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_verify_code_get_btn, "field 'vcodeBtn' and method 'onViewClick'");
    target.vcodeBtn = Utils.castView(view, R.id.act_login_verify_code_get_btn, "field 'vcodeBtn'", TextView.class);
    codeGetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.edit_vcode = Utils.findRequiredViewAsType(source, R.id.act_login_verify_code_edit, "field 'edit_vcode'", EditText.class);
    target.mTvAgreements = Utils.findRequiredViewAsType(source, R.id.act_login_verify_user_agreements_txt, "field 'mTvAgreements'", TextView.class);
    target.mReadBox = Utils.findRequiredViewAsType(source, R.id.act_login_verify_read_check_box, "field 'mReadBox'", CheckBox.class);
    // The commit button has no field; only its listener is bound and kept for unbind.
    view = Utils.findRequiredView(source, R.id.act_login_verify_commit_btn, "method 'onViewClick'");
    commitBtnView = view;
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
    LoginVerifyActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.txt_region = null;
    target.vcodeBtn = null;
    target.edit_vcode = null;
    target.mTvAgreements = null;
    target.mReadBox = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // callbacks.
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
    codeGetBtnView.setOnClickListener(null);
    codeGetBtnView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
