/*
 * PopupWindow built from popup_title_bar_menu whose two rows each dismiss the menu and then open a
 * screen from the activity given at construction. show() drops it below the title bar passed in.
 */
package app.ui.menu;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.midaza.xuanliao.R;
import com.midaza.xuanliao.ui.modules.menu.MyCaptureActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.router.RouteDistributor;

/**
 * The menu under a title bar's right button: "search friends" (the contact search screen) and "scan".
 */
public class TitleBarPopupMenu extends PopupWindow {

    private final TitleBarLayout anchor;

    public TitleBarPopupMenu(Activity activity, TitleBarLayout anchor, int type) {
        // The layout is inflated with no parent and the popup wraps its content; the final true
        // makes it focusable, so it takes touches and the back key while open.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_title_bar_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
        setOutsideTouchable(true);
        View content = getContentView();
        content.findViewById(R.id.menu_search).setOnClickListener(v -> {
            // Dismissing first keeps the menu from still covering the title bar when the user
            // comes back.
            dismiss();
            RouteDistributor.navigateToContactSearch(activity);
        });
        content.findViewById(R.id.menu_scan).setOnClickListener(v -> {
            dismiss();
            MyCaptureActivity.start(activity);
        });
    }

    public void show() {
        // Gravity.END lines up the popup's end edge with the anchor's end edge, just below it.
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}
