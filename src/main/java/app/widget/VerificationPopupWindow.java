/*
 * PopupWindow that lowers its activity window's alpha to 0.5 after showAtLocation and sets it back
 * to 1 in its dismiss listener. Only showAtLocation dims; the inherited showAsDropDown does not.
 */
package app.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Full-width popup; the activity behind it is dimmed while it shows.
 */
public class VerificationPopupWindow extends PopupWindow {

    private final Activity activity;

    public VerificationPopupWindow(View contentView, Activity activity) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Restores full opacity on dismissal; a later setOnDismissListener call would replace this
        // listener.
        setOnDismissListener(() -> setDim(1f));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setDim(0.5f);
    }

    /**
     * Changes the whole activity window's alpha rather than adding a dim layer, so content behind
     * the popup becomes partly see-through.
     */
    private void setDim(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
