package app.ui.contact;

import android.view.View;

import com.midaza.xuanliao.ui.modules.contact.GroupNotificationActivity;

/**
 * Closes GroupNotificationActivity (its title bar's back button).
 */
public final class GroupNotificationFinisher implements View.OnClickListener {

    /**
     * The single screen this listener closes; each click calls finish() on it, whichever view was
     * clicked.
     */
    private final GroupNotificationActivity activity;

    public GroupNotificationFinisher(GroupNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
