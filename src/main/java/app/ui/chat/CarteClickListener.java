/*
 * Input-bar action listener that forwards each tap to the customizer's actionCallback.onSendCarte,
 * so the callback must be set before tapping.
 */
package app.ui.chat;

import android.view.View;

public final class CarteClickListener implements View.OnClickListener {
    public final ChatLayoutCustomizer helper;
    
    public CarteClickListener(ChatLayoutCustomizer helper) {
        this.helper = helper;
    }
    
    @Override
    public final void onClick(View v) {
        helper.actionCallback.onSendCarte();
    }
}
