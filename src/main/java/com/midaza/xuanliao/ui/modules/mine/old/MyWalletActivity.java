package com.midaza.xuanliao.ui.modules.mine.old;

import android.content.Context;
import android.content.Intent;

import com.midaza.xuanliao.ui.modules.mine.wallet.WalletActivity;

/**
 * The wallet as the payment screen opens it: the same balance screen as WalletActivity.
 */
public class MyWalletActivity extends WalletActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyWalletActivity.class));
    }
}
