/*
 * Binds DeviceActivity's seven annotated view fields to views found by id and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any given root, so the views must exist in that hierarchy. unbind
 * drops the target first, so calling it a second time throws.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.midaza.xuanliao.R;

public class DeviceActivity_ViewBinding implements Unbinder {
    private DeviceActivity target;

    @UiThread
    public DeviceActivity_ViewBinding(DeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceActivity_ViewBinding(DeviceActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when the id is absent or the view is
        // not of the requested class. A layout missing any of these ids therefore fails at bind
        // time rather than at first use.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.act_device_title_bar, "field 'mTitleBar'", TitleBarLayout.class);
        target.btn_exit = Utils.findRequiredViewAsType(source, R.id.act_device_login_out_other_devices_btn, "field 'btn_exit'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_device_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.txt_version = Utils.findRequiredViewAsType(source, R.id.item_login_version, "field 'txt_version'", TextView.class);
        target.txt_type = Utils.findRequiredViewAsType(source, R.id.item_login_phone_type, "field 'txt_type'", TextView.class);
        target.txt_site = Utils.findRequiredViewAsType(source, R.id.item_login_site, "field 'txt_site'", TextView.class);
        target.txt_time = Utils.findRequiredViewAsType(source, R.id.item_login_time, "field 'txt_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceActivity target = this.target;
        // A null target means unbind already ran for this binding, and that case is reported as an
        // error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.btn_exit = null;
        target.mRecyclerView = null;
        target.txt_version = null;
        target.txt_type = null;
        target.txt_site = null;
        target.txt_time = null;
    }
}
