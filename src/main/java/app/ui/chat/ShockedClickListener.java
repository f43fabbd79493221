/*
 * Listener for the shocked action in one-to-one chats; forwards each tap to the customizer's
 * actionCallback.onShocked.
 */
package app.ui.chat;

import android.view.View;

public final class ShockedClickListener implements View.OnClickListener {
    public final ChatLayoutCustomizer helper;
    
    public ShockedClickListener(ChatLayoutCustomizer helper) {
        this.helper = helper;
    }
    
    @Override
    public final void onClick(View v) {
        helper.actionCallback.onShocked();
    }
}
