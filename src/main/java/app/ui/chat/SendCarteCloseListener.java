/*
 * Close-button listener for the send carte screen; holds that activity and finishes it on every
 * click.
 */
package app.ui.chat;

import android.view.View;

import com.midaza.xuanliao.ui.modules.chat.SendCarteActivity;

public final class SendCarteCloseListener implements View.OnClickListener {
    public final SendCarteActivity activity;
    
    public SendCarteCloseListener(SendCarteActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
