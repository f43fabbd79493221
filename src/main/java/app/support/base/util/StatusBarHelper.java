/*
 * Static helpers that change an activity's status bar through its window and decor view: a
 * background colour, a transparent bar with content drawn beneath it, and light or dark icons.
 * setTranslucent and setLightMode add to or clear bits in the decor view's existing system UI
 * flags rather than replacing them, so the two can be combined in either order.
 */
package app.support.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

public class StatusBarHelper {

    /**
     * The content is laid out under a transparent status bar.
     */
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        // The window paints the status bar with the colour set next only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // Keeps whatever flags are already set, such as a light status bar, and adds the layout
        // flags that let content extend under the bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setColor(Activity activity, @ColorInt int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Light mode means dark status bar icons for a light background (Android 6 and later).
     */
    public static void setLightMode(Activity activity, boolean light) {
        // Below API 23 (M) there is no light status bar flag, so the call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setLightMode(Activity activity) {
        setLightMode(activity, true);
    }
}
