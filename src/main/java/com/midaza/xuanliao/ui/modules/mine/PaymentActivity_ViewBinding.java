/*
 * Binds the three display views of a PaymentActivity to its fields and forwards clicks on six
 * entry views to its onClick, acting as its ButterKnife Unbinder. The constructor stores each
 * clickable view in a private field so unbind can remove its listener; these clickable views are
 * not assigned to any activity field. unbind must follow a completed constructor and may run only
 * once.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.midaza.xuanliao.R;

public class PaymentActivity_ViewBinding implements Unbinder {
    private PaymentActivity target;
    /**
     * These fields are used only by unbind. Each name pairs with an id found in the constructor;
     * for example, viewBindCard holds payment_tv_bink_card.
     */
    private View viewMeituan;
    private View viewWithdrawl;
    private View viewBindCard;
    private View viewPacketRecords;
    private View viewRecharge;
    private View viewWallet;

    /**
     * Uses the window's decor view as the root, so the ids can sit anywhere in the activity's
     * content.
     */
    @UiThread
    public PaymentActivity_ViewBinding(PaymentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order and stop at the first missing or mistyped view, which throws with the
     * given description; views bound before the failure stay assigned.
     */
    @UiThread
    public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
        this.target = target;
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.payment_titlebar, "field 'mTitlebar'", TitleBarLayout.class);
        target.mTvWalletBalance = Utils.findRequiredViewAsType(source, R.id.payment_tv_wallet_balance, "field 'mTvWalletBalance'", TextView.class);
        target.mTvCardCount = Utils.findRequiredViewAsType(source, R.id.payment_tv_card_count, "field 'mTvCardCount'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.payment_tv_wallet, "method 'onClick'");
        this.viewWallet = view;
        // All six listeners call the same onClick with the tapped view, so the choice of screen is
        // left to the id switch in the activity. The debouncing listener ignores a tap that
        // arrives before its posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.payment_tv_bink_card, "method 'onClick'");
        this.viewBindCard = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.payment_tv_recharge, "method 'onClick'");
        this.viewRecharge = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.payment_tv_withdrawl, "method 'onClick'");
        this.viewWithdrawl = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.payment_tv_packet_records, "method 'onClick'");
        this.viewPacketRecords = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.payment_tv_meituan, "method 'onClick'");
        this.viewMeituan = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clearing target first makes a second call throw instead of dereferencing views that are
     * already nulled. Each setOnClickListener(null) removes a listener that captured the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        PaymentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitlebar = null;
        target.mTvWalletBalance = null;
        target.mTvCardCount = null;
        this.viewWallet.setOnClickListener(null);
        this.viewWallet = null;
        this.viewBindCard.setOnClickListener(null);
        this.viewBindCard = null;
        this.viewRecharge.setOnClickListener(null);
        this.viewRecharge = null;
        this.viewWithdrawl.setOnClickListener(null);
        this.viewWithdrawl = null;
        this.viewPacketRecords.setOnClickListener(null);
        this.viewPacketRecords = null;
        this.viewMeituan.setOnClickListener(null);
        this.viewMeituan = null;
    }
}
