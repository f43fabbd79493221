/*
 * Fills the payment screen with the wallet balance and a card count, and routes taps on six
 * entries to their screens. initView reads the balance once from AccountManager, so this class
 * does not refresh it while the activity stays open; initData does nothing. Click routing depends
 * on the binding class attaching onClick to the six ids listed in @OnClick.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;
import com.tencent.qcloud.tim.uikit.utils.StringUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import com.midaza.xuanliao.ui.modules.mine.old.MyWalletActivity;
import com.midaza.xuanliao.ui.modules.mine.wallet.RedPacketRecordsActivity;
import com.midaza.xuanliao.ui.modules.mine.wallet.WalletRechargeActivity;

/**
 * Payment screen that shows the wallet balance and opens the wallet, card, recharge, withdrawal
 * and red-packet record screens.
 */
public class PaymentActivity extends BaseActivity {
    @BindView(R.id.payment_titlebar)
    public TitleBarLayout mTitlebar;
    @BindView(R.id.payment_tv_card_count)
    public TextView mTvCardCount;
    @BindView(R.id.payment_tv_wallet_balance)
    public TextView mTvWalletBalance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_payment;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        this.mTitlebar.setTitle(R.string.self_payment);
        this.mTitlebar.setOnLeftClickListener(this::onCloseClick);
        float money = AccountManager.instance().getMoney();
        this.mTvWalletBalance.setText(StringUtil.transformMoney(money));
        // The card count is fixed text, not a value read from the account.
        this.mTvCardCount.setText("0张");
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PaymentActivity.class);
        context.startActivity(starter);
    }

    /**
     * The destination is chosen by the tapped view's id. Recharge and withdrawal open the same
     * WalletRechargeActivity through two different start methods, the meituan entry only shows a
     * toast, and any other id returns without action.
     */
    @OnClick({R.id.payment_tv_wallet, R.id.payment_tv_bink_card, R.id.payment_tv_recharge, R.id.payment_tv_withdrawl, R.id.payment_tv_packet_records, R.id.payment_tv_meituan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payment_tv_bink_card:
                BindCardActivity.start(this);
                return;
            case R.id.payment_tv_meituan:
                ToastUtil.toastShortMessage(R.string.meituan);
                return;
            case R.id.payment_tv_packet_records:
                RedPacketRecordsActivity.start(this);
                return;
            case R.id.payment_tv_recharge:
                WalletRechargeActivity.start(this);
                return;
            case R.id.payment_tv_wallet:
                MyWalletActivity.start(this);
                return;
            case R.id.payment_tv_withdrawl:
                WalletRechargeActivity.startWithdraw(this);
                return;
            default:
                return;
        }
    }

    public void onCloseClick(View view) {
        finish();
    }
}
