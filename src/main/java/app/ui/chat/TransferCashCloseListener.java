/*
 * Close-button listener for the transfer cash screen; holds the activity and finishes it on every
 * click.
 */
package app.ui.chat;

import android.view.View;

import com.midaza.xuanliao.ui.modules.chat.TransferCashActivity;

public final class TransferCashCloseListener implements View.OnClickListener {
    public final TransferCashActivity activity;
    
    public TransferCashCloseListener(TransferCashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
