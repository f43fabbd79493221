/*
 * Binds LanguageSettingActivity's radio group by id, from the activity's decor view or a given
 * root, and nulls it on unbind. The lookup is required, so a missing id or a view that is not a
 * RadioGroup throws while binding. unbind works once, and a second call throws because the target
 * is already cleared.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midaza.xuanliao.R;

public class LanguageSettingActivity_ViewBinding implements Unbinder {
    private LanguageSettingActivity target;

    @UiThread
    public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target, View source) {
        this.target = target;
        target.mLanguageGroup = Utils.findRequiredViewAsType(source, R.id.language_group, "field 'mLanguageGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLanguageGroup = null;
    }
}
