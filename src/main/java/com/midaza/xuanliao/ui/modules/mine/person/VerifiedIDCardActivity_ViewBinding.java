/*
 * Wires the identity-verification screen to its layout: the two-argument constructor looks up each
 * required view under the given root, stores it in the activity's fields, and routes clicks on the
 * submit button to onSubmitClick. unbind reverses this by nulling the activity's view fields and
 * detaching the submit listener. It must follow a completed bind and may run only once.
 */
package com.midaza.xuanliao.ui.modules.mine.person;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.midaza.xuanliao.R;

public class VerifiedIDCardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already released, which makes a
   * second unbind throw.
   */
  private VerifiedIDCardActivity target;

  private View viewSubmitBtn;

  @UiThread
  public VerifiedIDCardActivity_ViewBinding(VerifiedIDCardActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required views will not be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifiedIDCardActivity_ViewBinding(final VerifiedIDCardActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.act_verified_title_bar, "field 'mTitleBar'", TitleBarLayout.class);
    target.root_undone = Utils.findRequiredViewAsType(source, R.id.act_verified_undone_root, "field 'root_undone'", LinearLayout.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.act_verified_undone_name_edit, "field 'edit_name'", EditText.class);
    target.edit_id = Utils.findRequiredViewAsType(source, R.id.act_verified_undone_id_edit, "field 'edit_id'", EditText.class);
    // The submit button is looked up once and serves both the btn_submit field and the click
    // listener; it is kept in viewSubmitBtn so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.act_verified_undone_submit_btn, "field 'btn_submit' and method 'onSubmitClick'");
    target.btn_submit = Utils.castView(view, R.id.act_verified_undone_submit_btn, "field 'btn_submit'", TextView.class);
    viewSubmitBtn = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap reaches onSubmitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
    target.root_done = Utils.findRequiredViewAsType(source, R.id.act_verified_done_root, "field 'root_done'", LinearLayout.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.act_verified_done_name_txt, "field 'txt_name'", TextView.class);
    target.txt_id = Utils.findRequiredViewAsType(source, R.id.act_verified_done_id_txt, "field 'txt_id'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifiedIDCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.root_undone = null;
    target.edit_name = null;
    target.edit_id = null;
    target.btn_submit = null;
    target.root_done = null;
    target.txt_name = null;
    target.txt_id = null;

    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
  }
}
