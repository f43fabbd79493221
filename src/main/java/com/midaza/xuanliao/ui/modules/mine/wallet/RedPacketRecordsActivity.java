/*
 * Fills the shared ChatPageActivity page with the red packet records title, a back arrow that
 * finishes the activity, and the empty-records text; start is its launcher.
 */
package com.midaza.xuanliao.ui.modules.mine.wallet;

import android.content.Context;
import android.content.Intent;

import com.midaza.xuanliao.R;
import com.midaza.xuanliao.ui.modules.chat.ChatPageActivity;

/**
 * 红包记录
 */
public class RedPacketRecordsActivity extends ChatPageActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RedPacketRecordsActivity.class));
    }

    @Override
    protected void initPage() {
        mTitleBar.setTitle(R.string.label_packet_records);
        mTitleBar.setOnLeftClickListener(v -> finish());
        mText.setText(R.string.packet_records_empty);
    }
}
