/*
 * Opens the red packet records screen from the red pack detail screen; on each click the detail
 * activity is passed to RedPacketRecordsActivity.start as the launching context.
 */
package app.ui.chat;

import android.view.View;

import com.midaza.xuanliao.ui.modules.chat.RedPackDetailActivity;
import com.midaza.xuanliao.ui.modules.mine.wallet.RedPacketRecordsActivity;

/**
 * 红包详情界面 - 红包记录监听器
 */
public final class RedPacketRecordsClickListener implements View.OnClickListener {
    public final RedPackDetailActivity detailActivity;

    /**
     * 构造函数
     * @param detailActivity Activity主体
     */
    public RedPacketRecordsClickListener(RedPackDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public final void onClick(View view) {
        RedPacketRecordsActivity.start(detailActivity);
    }
}
