/*
 * Listener for the shocked action in group chats; it forwards taps to the member callback's
 * onShockedClick, which calls actionCallback.onShocked.
 */
package app.ui.chat;

import android.view.View;

public final class ShockedActionListener implements View.OnClickListener {
    public final ChatLayoutCustomizer.GroupMemberCallback holder;
    
    public ShockedActionListener(ChatLayoutCustomizer.GroupMemberCallback holder) {
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View v) {
        holder.onShockedClick(v);
    }
}
