/*
 * View.OnClickListener whose every click, from any view it is attached to, calls finish() on the
 * activity given to the constructor, held as a final reference.
 */
package app.ui.contact;

import android.view.View;

import com.midaza.xuanliao.ui.modules.contact.GroupNoticeSearchActivity;

/**
 * Closes GroupNoticeSearchActivity (its title bar's back button).
 */
public final class GroupNoticeSearchFinisher implements View.OnClickListener {

    private final GroupNoticeSearchActivity activity;

    public GroupNoticeSearchFinisher(GroupNoticeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
