/*
 * Drives the contacts tab of the main screen against the test server. It covers the friend list,
 * the three entry rows for new friends, group notices and my groups, and the mark for an
 * application that arrives while the tab is hidden. It also exercises the title bar's popup menu.
 * Last, it checks that TUIKit.unInit drops the sticky application event.
 */
package com.midaza.xuanliao.ui.modules.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestEnv.call;
import static testsupport.TestEnv.ok;
import static testsupport.TestEnv.token;
import static testsupport.TestEnv.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midaza.xuanliao.R;
import com.midaza.xuanliao.ui.modules.MainActivity;
import com.midaza.xuanliao.ui.modules.chat.ContactSearchActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.component.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import app.ui.menu.TitleBarPopupMenu;

/** The contacts tab. */
public class ContactsTabTest extends ContactsTestBase {

    @Test
    public void listsFriendsOpensScreensAndMarksApplicationsFromHiddenTab() {
        String me = me("Me"), bob = user("Bob"), carl = user("Carl");
        friends(bob, me);
        // setup() takes the main screen through create, start and resume, so its tabs load as on a
        // device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView friends = main.findViewById(R.id.contact_member_list);
        RecyclerView tabs = main.findViewById(R.id.contact_tab_list);
        waitFor(() -> rows(friends) == 1);
        assertEquals("Bob", ((TextView) row(friends, 0).findViewById(R.id.contact_item_name)).getText().toString());

        // the contacts tab is hidden (messages shown) when Carl's application arrives
        ok(call("/apphaoyou/apply", token(carl), "haoyouid", "tx" + me, "message", "hello"));
        // Sticky events are cleared before each test, so a non-null event here is Carl's
        // application.
        waitFor(() -> EventBus.getDefault().getStickyEvent(MessageEvent.class) != null);
        View mark = row(tabs, 0).findViewById(R.id.contact_tab_mark);
        // The mark stays gone while another tab is shown; it appears only once the contacts tab is
        // selected.
        assertEquals(View.GONE, mark.getVisibility());
        main.findViewById(R.id.main_tab_contacts).performClick();
        waitFor(() -> row(tabs, 0).findViewById(R.id.contact_tab_mark).getVisibility() == View.VISIBLE);

        row(friends, 0).performClick();
        ContactItemBean bean = (ContactItemBean) next(main, ProfileActivity.class).getSerializableExtra("content");
        assertEquals("tx" + bob, bean.getId());
        row(tabs, 0).performClick();
        next(main, NewFriendActivity.class);
        // Opening the new-friends screen clears the mark.
        assertEquals(View.GONE, row(tabs, 0).findViewById(R.id.contact_tab_mark).getVisibility());
        row(tabs, 1).performClick();
        next(main, GroupNotificationActivity.class);
        row(tabs, 2).performClick();
        next(main, MyGroupsActivity.class);

        // the title bar's right button opens and closes the menu; an entry opens the contact search
        ContactLayout layout = main.findViewById(R.id.contact_layout);
        layout.getTitleBar().getRightTitle().performClick();
        // The menu is read by reflection from the fragment at index 1, since it is not otherwise
        // exposed.
        TitleBarPopupMenu menu = ReflectionHelpers.getField(main.getSupportFragmentManager().getFragments().get(1), "popupMenu");
        assertTrue(menu.isShowing());
        layout.getTitleBar().getRightTitle().performClick();
        assertFalse(menu.isShowing());
        // Reopened so its search entry can be tapped; that entry both closes the menu and starts
        // the contact search.
        layout.getTitleBar().getRightTitle().performClick();
        menu.getContentView().findViewById(R.id.menu_search).performClick();
        assertFalse(menu.isShowing());
        assertEquals(0, next(main, ContactSearchActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        TUIKit.unInit(); // the next user to log in must not see the application
        assertNull(EventBus.getDefault().getStickyEvent(MessageEvent.class));
    }
}
