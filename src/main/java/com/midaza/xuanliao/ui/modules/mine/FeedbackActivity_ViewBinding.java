/*
 * Binds FeedbackActivity's title bar and edit text by id, searching either the activity's decor
 * view or a given root view, and nulls both on unbind. Each lookup is required, so a missing id or
 * a wrong view class throws at bind time.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.midaza.xuanliao.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;
        target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.act_feedback_title_bar, "field 'mTitleBarLayout'", TitleBarLayout.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.act_feedback_edit, "field 'mEditText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // The target is cleared before the fields are nulled, so any repeated unbind call fails at
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBarLayout = null;
        target.mEditText = null;
    }
}
