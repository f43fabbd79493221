package com.midaza.xuanliao.ui.modules.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;

/**
 * 银行卡: no card can be bound in this version (the payment screen counts "0张").
 */
public class BindCardActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BindCardActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_empty;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        TitleBarLayout titleBar = findViewById(R.id.empty_title_bar);
        titleBar.setTitle(R.string.label_bank_card);
        titleBar.setOnLeftClickListener(v -> finish());
        ((TextView) findViewById(R.id.empty_note_txt)).setText(R.string.bind_card_empty);
    }
}
