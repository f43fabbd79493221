/*
 * Connects the settings screen's layout to MySettingActivity. It looks up each required view under
 * the root, fills the activity's view fields, and attaches a debounced click listener to seven
 * views that all call onViewClick with the clicked view. Each clickable view is also kept in a
 * private field so unbind can detach its listener. unbind nulls the five view fields and removes
 * all seven listeners, and it may be called only once after a completed bind.
 */
package com.midaza.xuanliao.ui.modules.mine.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.midaza.xuanliao.R;

public class MySettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; it also serves as the flag that makes a repeated unbind throw.
   */
  private MySettingActivity target;

  /**
   * The seven view fields that follow hold click targets only so unbind can remove their
   * listeners; the activity cannot reach them.
   */
  private View viewClearChatHistory;

  private View viewLogoutRoot;

  private View viewPasswordModify;

  private View viewPasswordForget;

  private View viewClearCacheRoot;

  private View viewBlackList;

  private View viewSignOutBtn;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    // Binds against the decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingActivity_ViewBinding(final MySettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.act_setting_title_bar, "field 'mTitleBarLayout'", TitleBarLayout.class);
    // The disturb switch is bound only as a field; no listener is attached to it here.
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.act_setting_disturb_switch, "field 'mSwitchCompat'", SwitchCompat.class);
    // One lookup serves both the btn_clear_history field and the click listener, so this id must
    // resolve to a TextView.
    view = Utils.findRequiredView(source, R.id.act_setting_clear_chat_history_txt, "field 'btn_clear_history' and method 'onViewClick'");
    target.btn_clear_history = Utils.castView(view, R.id.act_setting_clear_chat_history_txt, "field 'btn_clear_history'", TextView.class);
    viewClearChatHistory = view;
    // Every listener passes the clicked view through, because onViewClick chooses its branch from
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.txt_size = Utils.findRequiredViewAsType(source, R.id.act_setting_clear_cache_size_txt, "field 'txt_size'", TextView.class);
    // The logout row is both a field, whose visibility initData sets, and a click target, so it is
    // found once and cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.act_setting_logout_root, "field 'root_logout' and method 'onViewClick'");
    target.root_logout = Utils.castView(view, R.id.act_setting_logout_root, "field 'root_logout'", LinearLayout.class);
    viewLogoutRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The password, cache, blacklist and sign-out views get listeners but no activity field, so a
    // plain lookup without a cast is enough.
    view = Utils.findRequiredView(source, R.id.act_setting_login_password_modify, "method 'onViewClick'");
    viewPasswordModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_setting_login_password_forget, "method 'onViewClick'");
    viewPasswordForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_setting_clear_cache_root, "method 'onViewClick'");
    viewClearCacheRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_setting_black_list, "method 'onViewClick'");
    viewBlackList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_setting_sign_out_btn, "method 'onViewClick'");
    viewSignOutBtn = view;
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
    MySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarLayout = null;
    target.mSwitchCompat = null;
    target.btn_clear_history = null;
    target.txt_size = null;
    target.root_logout = null;

    // Listeners are removed before the references are dropped, so a late click on a view still
    // attached elsewhere cannot call back into the released activity.
    viewClearChatHistory.setOnClickListener(null);
    viewClearChatHistory = null;
    viewLogoutRoot.setOnClickListener(null);
    viewLogoutRoot = null;
    viewPasswordModify.setOnClickListener(null);
    viewPasswordModify = null;
    viewPasswordForget.setOnClickListener(null);
    viewPasswordForget = null;
    viewClearCacheRoot.setOnClickListener(null);
    viewClearCacheRoot = null;
    viewBlackList.setOnClickListener(null);
    viewBlackList = null;
    viewSignOutBtn.setOnClickListener(null);
    viewSignOutBtn = null;
  }
}
