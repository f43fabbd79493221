/*
 * Binds the views of a MineFragment's layout onto the fragment's fields and sends clicks on ten of
 * them to the fragment's onViewClick, acting as its ButterKnife Unbinder. The constructor looks up
 * each view under the supplied root, assigns it to the fragment, and keeps its own reference to
 * every clickable view so the listener can be removed later. unbind must follow a completed
 * constructor and may run only once: it clears the fragment's fields and detaches every listener,
 * and a second call throws.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midaza.xuanliao.R;
import com.midaza.xuanliao.ui.widget.RoundImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null and then treats null as the sign that the
     * bindings were already cleared.
     */
    private MineFragment target;
    /**
     * References to the ten clickable views, held only so unbind can detach their listeners; for
     * the QR-code view this is the only reference kept anywhere in this class or the fragment.
     */
    private View viewUserInfo;
    private View viewMoney;
    private View viewCircleFriends;
    private View viewScan;
    private View viewCustomerService;
    private View viewDeviceInfo;
    private View viewSettings;
    private View viewUserHelp;
    private View viewFeedback;
    private View viewQrCode;

    /**
     * The fragment's root view is the source, so every id must be found under that view. The
     * description string is what ButterKnife puts in the exception if a view is missing or has the
     * wrong type. The first such failure aborts the constructor, and fields assigned before it
     * stay set.
     */
    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;
        // The view is looked up once as a plain View and then cast for the field, so the same
        // instance serves both root_user and the click listener.
        View view = Utils.findRequiredView(source, R.id.frag_my_user_info_root, "field 'root_user' and method 'onViewClick'");
        target.root_user = Utils.castView(view, R.id.frag_my_user_info_root, "field 'root_user'", LinearLayout.class);
        this.viewUserInfo = view;
        // DebouncingOnClickListener ignores further clicks on debounced views until a runnable it
        // posts re-enables them, so two quick taps reach onViewClick once. Every row forwards the
        // tapped view unchanged, so onViewClick has to tell the rows apart from that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // These two views get no listener and are not stored in this class, so unbind only nulls
        // the fragment's fields for them.
        target.txt_nickname = Utils.findRequiredViewAsType(source, R.id.frag_my_user_nickname_txt, "field 'txt_nickname'", TextView.class);
        target.img_portrait = Utils.findRequiredViewAsType(source, R.id.frag_my_user_portrait_img, "field 'img_portrait'", RoundImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.frag_my_money_root, "field 'root_money' and method 'onViewClick'");
        target.root_money = Utils.castView(view2, R.id.frag_my_money_root, "field 'root_money'", LinearLayout.class);
        this.viewMoney = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.frag_my_circle_friends_root, "field 'root_friends' and method 'onViewClick'");
        target.root_friends = Utils.castView(view3, R.id.frag_my_circle_friends_root, "field 'root_friends'", LinearLayout.class);
        this.viewCircleFriends = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.frag_my_scan_root, "field 'root_scan' and method 'onViewClick'");
        target.root_scan = Utils.castView(view4, R.id.frag_my_scan_root, "field 'root_scan'", LinearLayout.class);
        this.viewScan = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.frag_my_customer_service_root, "field 'root_customer' and method 'onViewClick'");
        target.root_customer = Utils.castView(view5, R.id.frag_my_customer_service_root, "field 'root_customer'", LinearLayout.class);
        this.viewCustomerService = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // divider_customer is bound as a plain View with no cast and no listener, so any view type
        // under that id is accepted.
        target.divider_customer = Utils.findRequiredView(source, R.id.frag_my_customer_service_divider, "field 'divider_customer'");
        View view6 = Utils.findRequiredView(source, R.id.frag_my_device_info_root, "field 'root_device' and method 'onViewClick'");
        target.root_device = Utils.castView(view6, R.id.frag_my_device_info_root, "field 'root_device'", LinearLayout.class);
        this.viewDeviceInfo = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.frag_my_settings_root, "field 'root_settings' and method 'onViewClick'");
        target.root_settings = Utils.castView(view7, R.id.frag_my_settings_root, "field 'root_settings'", LinearLayout.class);
        this.viewSettings = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.frag_my_user_help_root, "field 'root_help' and method 'onViewClick'");
        target.root_help = Utils.castView(view8, R.id.frag_my_user_help_root, "field 'root_help'", LinearLayout.class);
        this.viewUserHelp = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.frag_my_feedback_root, "field 'root_feedback' and method 'onViewClick'");
        target.root_feedback = Utils.castView(view9, R.id.frag_my_feedback_root, "field 'root_feedback'", LinearLayout.class);
        this.viewFeedback = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The QR-code view is looked up only for its click and no fragment field receives it,
        // which is why unbind detaches its listener but nulls no fragment field for it.
        View view10 = Utils.findRequiredView(source, R.id.frag_my_qr_code, "method 'onViewClick'");
        this.viewQrCode = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * target is nulled before anything else, so a repeated call fails the check and throws
     * IllegalStateException instead of touching views twice. Every stored view must be non-null
     * here, which holds only when the constructor completed.
     */
    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.root_user = null;
        target.txt_nickname = null;
        target.img_portrait = null;
        target.root_money = null;
        target.root_friends = null;
        target.root_scan = null;
        target.root_customer = null;
        target.divider_customer = null;
        target.root_device = null;
        target.root_settings = null;
        target.root_help = null;
        target.root_feedback = null;
        // Removing each listener drops the anonymous listener that captured the fragment, so these
        // views no longer hold a path back to it.
        this.viewUserInfo.setOnClickListener(null);
        this.viewUserInfo = null;
        this.viewMoney.setOnClickListener(null);
        this.viewMoney = null;
        this.viewCircleFriends.setOnClickListener(null);
        this.viewCircleFriends = null;
        this.viewScan.setOnClickListener(null);
        this.viewScan = null;
        this.viewCustomerService.setOnClickListener(null);
        this.viewCustomerService = null;
        this.viewDeviceInfo.setOnClickListener(null);
        this.viewDeviceInfo = null;
        this.viewSettings.setOnClickListener(null);
        this.viewSettings = null;
        this.viewUserHelp.setOnClickListener(null);
        this.viewUserHelp = null;
        this.viewFeedback.setOnClickListener(null);
        this.viewFeedback = null;
        this.viewQrCode.setOnClickListener(null);
        this.viewQrCode = null;
    }
}
