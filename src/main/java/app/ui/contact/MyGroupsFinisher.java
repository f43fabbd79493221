/*
 * View.OnClickListener that ignores the clicked view and calls finish() on the MyGroupsActivity
 * held from its constructor.
 */
package app.ui.contact;

import android.view.View;

import com.midaza.xuanliao.ui.modules.contact.MyGroupsActivity;

/**
 * Closes MyGroupsActivity (its title bar's back button).
 */
public final class MyGroupsFinisher implements View.OnClickListener {

    private final MyGroupsActivity activity;

    public MyGroupsFinisher(MyGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
