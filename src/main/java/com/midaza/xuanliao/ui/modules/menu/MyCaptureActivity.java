package com.midaza.xuanliao.ui.modules.menu;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;

/**
 * 扫一扫: the scan page with its hint (this version has no camera scanner).
 */
public class MyCaptureActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCaptureActivity.class));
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
        titleBar.setTitle(R.string.label_scan);
        titleBar.setOnLeftClickListener(v -> finish());
        ((TextView) findViewById(R.id.empty_note_txt)).setText(R.string.scan_hint);
    }
}
