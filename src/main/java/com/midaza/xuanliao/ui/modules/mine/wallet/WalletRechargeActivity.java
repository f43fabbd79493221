/*
 * Reuses WalletActivity's screen and balance refresh, then retitles it for recharge or withdrawal
 * and fills the note view with the matching instructions from the server config. start and
 * startWithdraw differ only in the "withdraw" extra that initView reads.
 */
package com.midaza.xuanliao.ui.modules.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.network.ResultWrapper;
import com.tencent.qcloud.tim.uikit.component.network.api.ConfigAPI;
import com.tencent.qcloud.tim.uikit.component.network.result.ConfigInfo;
import com.midaza.xuanliao.R;

/**
 * 充值: the balance and the config's recharge instructions (ConfigInfo.instrPay); 提现 (extra
 * "withdraw"): the balance and the withdrawal instructions (ConfigInfo.instrWithdraw).
 */
public class WalletRechargeActivity extends WalletActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WalletRechargeActivity.class));
    }

    public static void startWithdraw(Context context) {
        context.startActivity(new Intent(context, WalletRechargeActivity.class).putExtra("withdraw", true));
    }

    @Override
    public void initView() {
        // super.initView must run first: it sets the wallet title and starts the balance load, and
        // the title set next replaces that title.
        super.initView();
        // A missing extra defaults to false, so start opens the recharge variant.
        boolean withdraw = getIntent().getBooleanExtra("withdraw", false);
        ((TitleBarLayout) findViewById(R.id.wallet_title_bar)).setTitle(withdraw ? R.string.label_withdraw : R.string.label_recharge);
        ConfigAPI.getServerConfig(new SimpleCallBack<ResultWrapper<ConfigInfo>>() {
            // A failed config request leaves the note view as the layout has it, with no toast.
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(ResultWrapper<ConfigInfo> result) {
                if (result.isSuccess() && result.data != null) {
                    ((TextView) findViewById(R.id.wallet_note_txt)).setText(withdraw ? result.data.instrWithdraw : result.data.instrPay);
                }
            }
        });
    }
}
