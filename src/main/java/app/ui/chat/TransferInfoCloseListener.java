/*
 * Close-button listener for the transfer detail screen; holds that activity and calls finish on it
 * on every click.
 */
package app.ui.chat;

import android.view.View;

import com.midaza.xuanliao.ui.modules.chat.TransferInfoActivity;

/**
 * 转账详情界面 - 关闭按钮监听器
 */
public final class TransferInfoCloseListener implements View.OnClickListener {
    public final TransferInfoActivity activity;
    
    public TransferInfoCloseListener(TransferInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
