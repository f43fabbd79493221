package com.midaza.xuanliao.ui.modules.mine;

import android.content.Context;
import android.content.Intent;

import com.midaza.xuanliao.R;
import com.midaza.xuanliao.ui.modules.chat.ChatPageActivity;

/**
 * 银行卡: no card can be bound in this version (the payment screen counts "0张").
 */
public class BindCardActivity extends ChatPageActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BindCardActivity.class));
    }

    @Override
    protected void initPage() {
        mTitleBar.setTitle(R.string.label_bank_card);
        mTitleBar.setOnLeftClickListener(v -> finish());
        mText.setText(R.string.bind_card_empty);
    }
}
