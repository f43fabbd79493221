/*
 * Connects the views of VerifiedIDCardActivity to its public fields by id and wires the submit
 * button to onSubmitClick; unbind undoes each of these steps. Every listed id must exist in the
 * source view with the declared type, or the Utils lookups throw while binding. unbind works once:
 * it nulls the activity fields and removes the click listener so the activity's views can be
 * released, and a second call throws.
 */
package com.midaza.xuanliao.ui.modules.mine;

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

public class VerifiedIDCardActivity_ViewBinding implements Unbinder
{
    private VerifiedIDCardActivity activity;

    /**
     * Kept apart from btn_submit so unbind can still reach the button to remove its listener after
     * the activity's fields are nulled.
     */
    private View submitView;

    @UiThread
    public VerifiedIDCardActivity_ViewBinding(VerifiedIDCardActivity activity)
    {
        // Binding from the decor view lets the lookups reach any view in the window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public VerifiedIDCardActivity_ViewBinding(VerifiedIDCardActivity _activity, View source)
    {
        activity = _activity;

        activity.mTitleBar = Utils.findRequiredViewAsType(source, R.id.act_verified_title_bar, "field 'mTitleBar'", TitleBarLayout.class);
        activity.root_undone = Utils.findRequiredViewAsType(source, R.id.act_verified_undone_root, "field 'root_undone'", LinearLayout.class);
        activity.edit_name = Utils.findRequiredViewAsType(source, R.id.act_verified_undone_name_edit, "field 'edit_name'", EditText.class);
        activity.edit_id = Utils.findRequiredViewAsType(source, R.id.act_verified_undone_id_edit, "field 'edit_id'", EditText.class);
        // Looked up as a plain View so the same reference can be cast for btn_submit and reused
        // for the listener; the description names both uses in any error.
        View submit = Utils.findRequiredView(source, R.id.act_verified_undone_submit_btn, "field 'btn_submit' and method 'onSubmitClick'");
        activity.btn_submit = Utils.castView(submit, R.id.act_verified_undone_submit_btn, "field 'btn_submit'", TextView.class);
        submitView = submit;
        // Drops repeated clicks that arrive in quick succession, so a double tap does not run
        // onSubmitClick twice.
        submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                _activity.onSubmitClick();
            }
        });
        activity.root_done = Utils.findRequiredViewAsType(source, R.id.act_verified_done_root, "field 'root_done'", LinearLayout.class);
        activity.txt_name = Utils.findRequiredViewAsType(source, R.id.act_verified_done_name_txt, "field 'txt_name'", TextView.class);
        activity.txt_id = Utils.findRequiredViewAsType(source, R.id.act_verified_done_id_txt, "field 'txt_id'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        VerifiedIDCardActivity activity = this.activity;
        // this.activity is nulled just below, so this check makes unbind one-shot.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;
        activity.mTitleBar = null;
        activity.root_undone = null;
        activity.edit_name = null;
        activity.edit_id = null;
        activity.btn_submit = null;
        activity.root_done = null;
        activity.txt_name = null;
        activity.txt_id = null;

        // Removing the listener drops the anonymous class's reference to _activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
