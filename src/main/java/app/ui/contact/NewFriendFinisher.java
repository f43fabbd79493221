/*
 * View.OnClickListener that ignores the clicked view and calls finish() on the NewFriendActivity
 * held from its constructor.
 */
package app.ui.contact;

import android.view.View;

import com.midaza.xuanliao.ui.modules.contact.NewFriendActivity;

/**
 * Closes NewFriendActivity (its title bar's back button).
 */
public final class NewFriendFinisher implements View.OnClickListener {

    private final NewFriendActivity activity;

    public NewFriendFinisher(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
