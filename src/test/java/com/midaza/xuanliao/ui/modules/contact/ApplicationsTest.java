/*
 * Drives the new-friend, group-notification and my-groups screens against the test server. Users,
 * applications and groups are created through server requests, and each screen is started with
 * Robolectric. Because loading is asynchronous, every check on the screen is polled with waitFor.
 * The results are checked twice: on the screen, and by reading the server's own lists and friend
 * records back. The three private helpers count a ListView's rows, page it to its end and fire a
 * keyboard search.
 */
package com.midaza.xuanliao.ui.modules.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestEnv.call;
import static testsupport.TestEnv.ok;
import static testsupport.TestEnv.token;
import static testsupport.TestEnv.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midaza.xuanliao.R;
import com.midaza.xuanliao.ui.modules.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.bean.ApplyData;
import com.tencent.qcloud.tim.uikit.component.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestEnv;

/** New friends, group notices, my groups. */
public class ApplicationsTest extends ContactsTestBase {

    /**
     * Returns 0 while no adapter is set, so waitFor can poll before the first load arrives without
     * a null dereference.
     */
    private static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /**
     * Measure, select, then lay out: the selection only moves the list once layout runs. The tests
     * use this to load the next page, since the 11th application appears only after it.
     */
    private static void scrollToEnd(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // count minus one is the last row already loaded, so each call pages exactly once past
        // what is shown.
        list.setSelection(count(list) - 1);
        list.layout(0, 0, 480, 200);
    }

    private static void search(TextView box, String text) {
        box.setText(text);
        // Acts like the keyboard's search key, running the box's editor-action listener with the
        // text just set.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void newFriendsPageAgreeOpenEmptyAndSearch() {
        String me = me("Me");
        // Started before any application exists, so the screen must show its empty layout and hide
        // the list.
        NewFriendActivity screen = start(NewFriendActivity.class, null, 0);
        waitFor(() -> screen.mEmptyLayout.getVisibility() == View.VISIBLE && screen.mNewFriendLv.getVisibility() == View.GONE);
        // Eleven applications, one more than the first page of 10 that the next wait expects, so
        // the 11th can only come from page 2.
        String[] from = new String[11];
        for (int i = 0; i < from.length; i++) {
            from[i] = user("Ann" + i);
            apply(from[i], me, "msg" + i);
        }
        // A fresh screen, so its first load already sees all eleven applications.
        NewFriendActivity a = start(NewFriendActivity.class, null, 0);
        waitFor(() -> count(a.mNewFriendLv) == 10);
        scrollToEnd(a.mNewFriendLv);
        waitFor(() -> count(a.mNewFriendLv) == 11);

        // Row 0 is the newest application, from[10], which is why the friendship check below uses
        // from[10].
        TextView status = row(a.mNewFriendLv, 0).findViewById(R.id.apply_item_status);
        status.performClick();
        waitFor(() -> "已同意".contentEquals(status.getText()) && !status.isEnabled());
        // Passing a null convertView makes the adapter build the row from its data, proving the
        // agreed state was stored there and not only on the clicked view.
        View redrawn = a.mNewFriendLv.getAdapter().getView(0, null, a.mNewFriendLv); // the row drawn again
        assertEquals("已同意", ((TextView) redrawn.findViewById(R.id.apply_item_status)).getText().toString());
        assertEquals("1", friendInfo(me, from[10]).getAsJsonObject("data").get("shifouhaoyou").getAsString());

        // Row 1 is from[9]. Opening it hands the ApplyData to the profile and marks that
        // application read, so the server's second list entry turns read.
        row(a.mNewFriendLv, 1).performClick();
        Intent profile = next(a, ProfileActivity.class);
        assertEquals(2, profile.getIntExtra("from", 0));
        assertEquals("tx" + from[9], ((ApplyData) profile.getSerializableExtra("content")).getUserId());
        waitFor(() -> list("/apphaoyou/applylist", me, "").get(1).getAsJsonObject().get("read").getAsBoolean());

        // Whitespace only is rejected with a toast, and no search screen opens.
        search(a.edit_search, "  ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        search(a.edit_search, "Ann3");
        Intent found = next(a, NewFriendSearchActivity.class);
        // Built from the intent the list screen started, so the search screen receives the typed
        // keyword.
        ActivityController<NewFriendSearchActivity> sc = Robolectric.buildActivity(NewFriendSearchActivity.class, found).setup();
        NewFriendSearchActivity s = sc.get();
        waitFor(() -> count(s.mNewFriendLv) == 1);
        assertEquals(View.VISIBLE, s.mNewFriendLv.getVisibility());
        assertEquals(View.GONE, s.mEmptyLayout.getVisibility());
        assertEquals("Ann3", ((TextView) row(s.mNewFriendLv, 0).findViewById(R.id.apply_item_name)).getText().toString());
        sc.pause().resume(); // the reload empties the list: until the answer, no stale row is shown
        // Checked right after resume, before the reload answers.
        assertEquals(0, rows(s.mNewFriendLv));
        waitFor(() -> count(s.mNewFriendLv) == 1);
    }

    @Test
    public void groupNoticesAgreeOpenAndSearch() {
        String me = me("Owner"), ann = user("Ann"), bob = user("Bob");
        String group = ok(call("/appqun/create", token(me), "name", "Club", "members", ""));
        // No application exists yet, so the empty layout must show.
        GroupNotificationActivity empty = start(GroupNotificationActivity.class, null, 0);
        waitFor(() -> empty.mEmptyLayout.getVisibility() == View.VISIBLE && empty.mNewFriendLv.getVisibility() == View.GONE);
        ok(call("/appqun/apply", token(ann), "qunid", group, "message", "let me in"));
        ok(call("/appqun/apply", token(bob), "qunid", group, "message", "me too"));

        GroupNotificationActivity a = start(GroupNotificationActivity.class, null, 0);
        waitFor(() -> count(a.mNewFriendLv) == 2);
        // Row 0 is Bob's application, the newest, hence the membership check for Bob.
        TextView status = row(a.mNewFriendLv, 0).findViewById(R.id.apply_item_status);
        status.performClick();
        waitFor(() -> "已同意".contentEquals(status.getText()));
        assertEquals("1", ok(call("/appqun/state", token(bob), "qunid", group)));

        row(a.mNewFriendLv, 1).performClick();
        ApplyData data = (ApplyData) next(a, ProfileActivity.class).getSerializableExtra("content");
        assertTrue(data.isGroup());
        waitFor(() -> list("/appqun/applylist", me, "").get(1).getAsJsonObject().get("read").getAsBoolean());

        // An empty string is rejected the same way as whitespace.
        search(a.edit_search, "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        search(a.edit_search, "Ann");
        ActivityController<GroupNoticeSearchActivity> sc = Robolectric.buildActivity(GroupNoticeSearchActivity.class,
                next(a, GroupNoticeSearchActivity.class)).setup();
        GroupNoticeSearchActivity s = sc.get();
        waitFor(() -> count(s.mNewFriendLv) == 1);
        assertEquals("Ann", ((TextView) row(s.mNewFriendLv, 0).findViewById(R.id.apply_item_name)).getText().toString());
        sc.pause().resume();
        assertEquals(0, rows(s.mNewFriendLv));
        waitFor(() -> count(s.mNewFriendLv) == 1);
    }

    @Test
    public void groupNoticesKeepTheirRowsWhenALaterPageFailsOrComesBackEmpty() {
        String me = me("Owner"), ann = user("Ann");
        String club = ok(call("/appqun/create", token(me), "name", "Club", "members", ""));
        // Ann is a member of Other. Bob's application to it is made first, making it the oldest,
        // the 11th after the ten for Club.
        String other = ok(call("/appqun/create", token(me), "name", "Other", "members", "tx" + ann));
        ok(call("/appqun/apply", token(user("Bob")), "qunid", other, "message", "in")); // the oldest: on page 2
        for (int i = 0; i < 10; i++) {
            ok(call("/appqun/apply", token(user("M" + i)), "qunid", club, "message", "in"));
        }
        GroupNotificationActivity a = start(GroupNotificationActivity.class, null, 0);
        waitFor(() -> count(a.mNewFriendLv) == 10);
        // The page-2 request fails while offline; settle lets it finish before the list is
        // checked.
        TestEnv.offline(true);
        scrollToEnd(a.mNewFriendLv);
        TestEnv.settle();
        assertEquals(View.VISIBLE, a.mNewFriendLv.getVisibility());
        TestEnv.offline(false);
        // After ownership passes to Ann, the owner no longer sees Bob's application, so page 2
        // comes back empty.
        ok(call("/appqun/transfer", token(me), "qunid", other, "userid", "tx" + ann)); // page 2 is now empty
        scrollToEnd(a.mNewFriendLv);
        TestEnv.settle();
        assertEquals(View.VISIBLE, a.mNewFriendLv.getVisibility());
        assertEquals(View.GONE, a.mEmptyLayout.getVisibility());
        // Neither the failed nor the empty page cleared or replaced the first 10 rows.
        assertEquals(10, count(a.mNewFriendLv));
    }

    @Test
    public void myGroupsOpenChatSearchAndSearchRowEvent() {
        String other = user("Other"), me = me("Me");
        // Another user creates the group with me as a member, so it is listed under my groups.
        ok(call("/appqun/create", token(other), "name", "Club", "members", "tx" + me));
        MyGroupsActivity a = start(MyGroupsActivity.class, null, 0);
        RecyclerView list = a.findViewById(R.id.contact_member_list);
        waitFor(() -> rows(list) == 1);
        row(list, 0).performClick();
        ChatInfo chat = (ChatInfo) next(a, ChatActivity.class).getSerializableExtra("chatInfo");
        assertEquals("Club", chat.getChatName());
        assertEquals(2, chat.getType());

        a.root_search.performClick();
        // The row click above already took the first started intent, so this one is the search
        // screen's.
        Intent search = next(a, com.midaza.xuanliao.ui.modules.chat.MessageSearchActivity.class);
        assertEquals(5, search.getIntExtra("extra_from", 0));
        assertEquals(0, search.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK); // Back returns to this screen
        // The assertion right after the post shows the screen reacts to the sticky event at once;
        // false brings the search root back.
        EventBus.getDefault().postSticky(new MessageEvent<>(1281, true));
        assertEquals(View.GONE, a.root_search.getVisibility());
        EventBus.getDefault().postSticky(new MessageEvent<>(1281, false));
        assertEquals(View.VISIBLE, a.root_search.getVisibility());
    }
}
