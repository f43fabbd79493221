/*
 * Closes the red pack detail screen: holds the activity and calls finish on it whenever the bound
 * view is clicked.
 */
package app.ui.chat;

import android.view.View;

import com.midaza.xuanliao.ui.modules.chat.RedPackDetailActivity;

public final class RedPackDetailCloseListener implements View.OnClickListener {
    public final RedPackDetailActivity activity;
    
    public RedPackDetailCloseListener(RedPackDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
