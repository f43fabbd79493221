/*
 * Shows the balance from AccountManager's stored money, formatted by StringUtil.transformMoney,
 * and asks AccountManager to reload the user info so that a newer balance can replace it.
 * onSuccess ignores its argument and calls showBalance again, which reads AccountManager.getMoney
 * at that moment.
 */
package com.midaza.xuanliao.ui.modules.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.bean.UserInfo;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;
import com.tencent.qcloud.tim.uikit.utils.StringUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;

/**
 * 钱包: the balance, shown at once and again when the user info has been reloaded.
 */
public class WalletActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        TitleBarLayout titleBar = findViewById(R.id.wallet_title_bar);
        titleBar.setTitle(R.string.label_wallet);
        titleBar.setOnLeftClickListener(v -> finish());
        // The stored balance is shown before the request, so the screen has a value while the
        // reload runs.
        showBalance();
        AccountManager.instance().loadUserInfo(new SimpleCallBack<UserInfo>() {
            @Override
            public void onError(ApiException e) {
                // On failure the balance shown first stays in place.
                ToastUtil.toastShortMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(UserInfo data) {
                showBalance();
            }
        });
    }

    /**
     * Called twice per screen: once from initView and once after a successful reload.
     */
    private void showBalance() {
        TextView balance = findViewById(R.id.wallet_balance_txt);
        balance.setText(StringUtil.transformMoney(AccountManager.instance().getMoney()));
    }
}
