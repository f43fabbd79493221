package com.midaza.xuanliao.ui.modules.menu;

import android.content.Context;
import android.content.Intent;

import com.midaza.xuanliao.R;
import com.midaza.xuanliao.ui.modules.chat.ChatPageActivity;

/**
 * 扫一扫: the scan page with its hint (this version has no camera scanner).
 */
public class MyCaptureActivity extends ChatPageActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCaptureActivity.class));
    }

    @Override
    protected void initPage() {
        mTitleBar.setTitle(R.string.label_scan);
        mTitleBar.setOnLeftClickListener(v -> finish());
        mText.setText(R.string.scan_hint);
    }
}
