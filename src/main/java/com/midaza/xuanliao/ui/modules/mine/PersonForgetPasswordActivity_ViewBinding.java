/*
 * Binds PersonForgetPasswordActivity's annotated fields to views found by id under a source view,
 * using ButterKnife helpers that throw when a required view is missing or has the wrong type. The
 * commit, area-code and verify views get debounced click listeners that all forward to
 * onForgetViewClick, and this class keeps those views so unbind can detach the listeners. unbind
 * clears the activity's fields and the listeners and works once per binding; a second call throws
 * IllegalStateException.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.midaza.xuanliao.R;

public class PersonForgetPasswordActivity_ViewBinding implements Unbinder {
    private PersonForgetPasswordActivity target;

    private View commitView;
    private View regionView;
    private View verifyView;

    @UiThread
    public PersonForgetPasswordActivity_ViewBinding(PersonForgetPasswordActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set when
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonForgetPasswordActivity_ViewBinding(final PersonForgetPasswordActivity target, View source) {
        this.target = target;

        target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.act_forget_password_title_bar, "field 'mTitleBarLayout'", TitleBarLayout.class);

        // The description string is only used in the error message if the lookup or the cast
        // fails.
        View view = Utils.findRequiredView(source, R.id.act_forget_password_commit_btn, "field 'commitBtn' and method 'onForgetViewClick'");
        target.commitBtn = Utils.castView(view, R.id.act_forget_password_commit_btn, "field 'commitBtn'", TextView.class);
        commitView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap does not send
        // two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgetViewClick(p0);
            }
        });

        // This local variable shadows the field of the same name, which is why the field is
        // assigned through this.
        View regionView = Utils.findRequiredView(source, R.id.act_forget_password_phone_area_code, "field 'txt_region' and method 'onForgetViewClick'");
        target.txt_region = Utils.castView(regionView, R.id.act_forget_password_phone_area_code, "field 'txt_region'", TextView.class);
        this.regionView = regionView;
        regionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgetViewClick(p0);
            }
        });

        target.edit_phone = Utils.findRequiredViewAsType(source, R.id.act_forget_password_phone_edit, "field 'edit_phone'", EditText.class);
        target.edit_verify = Utils.findRequiredViewAsType(source, R.id.act_forget_password_verify_code_edit, "field 'edit_verify'", EditText.class);
        target.edit_password = Utils.findRequiredViewAsType(source, R.id.act_forget_password_edit, "field 'edit_password'", EditText.class);

        View verifyView = Utils.findRequiredView(source, R.id.act_forget_password_verify_code_get_btn, "field 'verifyBtn' and method 'onForgetViewClick'");
        target.verifyBtn = Utils.castView(verifyView, R.id.act_forget_password_verify_code_get_btn, "field 'verifyBtn'", TextView.class);
        this.verifyView = verifyView;
        verifyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgetViewClick(p0);
            }
        });

        target.mTvAgreements = Utils.findRequiredViewAsType(source, R.id.act_forget_password_user_agreements_txt, "field 'mTvAgreements'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonForgetPasswordActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a repeated unbind hits the null check above
        // instead of running twice.
        this.target = null;
        target.mTitleBarLayout = null;
        target.commitBtn = null;
        target.txt_region = null;
        target.edit_phone = null;
        target.edit_verify = null;
        target.edit_password = null;
        target.verifyBtn = null;
        target.mTvAgreements = null;

        // Removing the listeners lets the views drop the anonymous listeners, which hold a
        // reference to the activity.
        commitView.setOnClickListener(null);
        commitView = null;
        regionView.setOnClickListener(null);
        regionView = null;
        verifyView.setOnClickListener(null);
        verifyView = null;
    }
}
