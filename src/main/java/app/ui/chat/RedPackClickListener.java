/*
 * Input-bar action listener that forwards each tap to the customizer's actionCallback.onRedPack,
 * so the callback must be set first.
 */
package app.ui.chat;

import android.view.View;

public final class RedPackClickListener implements View.OnClickListener {
    public final ChatLayoutCustomizer helper;
    
    public RedPackClickListener(ChatLayoutCustomizer helper) {
        this.helper = helper;
    }
    
    @Override
    public final void onClick(View v) {
        helper.actionCallback.onRedPack();
    }
}
