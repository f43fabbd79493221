/*
 * Exercises the group member screens under Robolectric against a test server: picking a new owner,
 * setting and revoking admins, paged member lists and keyword search. Each test calls group() to
 * register an owner and named members, log the app in as the owner and create a group. It then
 * opens the list or search activity with a GroupInfo carrying the caller's role and a queryType.
 * Results are read back from the server with member() and role(). The assertions show 400 for the
 * owner, 300 for an admin and 200 for a plain member. Each group() call overwrites ownerPhone,
 * whose token is used for those reads.
 */
package com.tencent.qcloud.tim.uikit.modules.group.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testsupport.TestEnv;

/** Owner transfer, admins, member lists and member search, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberTest {
    /**
     * Owner of the group made by the latest group() call; its token is used for server reads and
     * admin changes.
     */
    private String ownerPhone;

    @BeforeClass
    public static void startServer() {
        TestEnv.server();
    }

    /** Logs the app in as a new owner of a group with members of the given nicknames; returns the group id. */
    private String group(String... names) {
        ownerPhone = TestEnv.newPhone();
        TestEnv.register(ownerPhone, "pw123456");
        TestEnv.ok(TestEnv.call("/test/set", null, "phone", ownerPhone, "nickname", "Owner"));
        // Each member id returned by register is joined with a trailing comma into the members
        // list for /appqun/create; with no names the group has only its owner.
        StringBuilder ids = new StringBuilder();
        for (String name : names) {
            String phone = TestEnv.newPhone();
            ids.append(TestEnv.register(phone, "pw123456")).append(',');
            TestEnv.ok(TestEnv.call("/test/set", null, "phone", phone, "nickname", name));
        }
        // The app logs in before the create call, whose returned data is the group id.
        TestEnv.loginApp(ownerPhone, "pw123456");
        return TestEnv.ok(TestEnv.call("/appqun/create", TestEnv.token(ownerPhone), "name", "g", "members", ids.toString()));
    }

    private int role(String gid, String name) {
        return member(gid, name).get("role").getAsInt();
    }

    /**
     * A server search by nickname or code can match several members, so the exact nickname is
     * picked from the list; if none matches, the test fails with the name.
     */
    private JsonObject member(String gid, String name) {
        String data = TestEnv.ok(TestEnv.call("/appqun/members", TestEnv.token(ownerPhone), "qunid", gid, "nichengorcode", name));
        for (JsonElement e : JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("nickname").getAsString().equals(name)) return e.getAsJsonObject();
        }
        throw new AssertionError(name);
    }

    /**
     * In these tests queryType 1 transfers ownership, 2 sets or revokes admins, 3 pages through
     * plain members, and 4 is used on an empty group.
     */
    private <T extends Activity> T open(Class<T> cls, String gid, int role, int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("groupInfo", new GroupInfo(gid, role)).putExtra("queryType", type);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /**
     * Waits for the adapter to hold the given count, then idles the main looper for 100 ms so rows
     * are laid out and findViewHolderForAdapterPosition returns holders.
     */
    private static RecyclerView list(Activity a, int id, int rows) {
        RecyclerView rv = a.findViewById(id);
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() == rows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv;
    }

    /**
     * A viewId of 0 returns the whole row view.
     */
    private static View row(RecyclerView rv, int pos, int viewId) {
        View v = rv.findViewHolderForAdapterPosition(pos).itemView;
        return viewId == 0 ? v : v.findViewById(viewId);
    }

    private static String text(RecyclerView rv, int pos, int viewId) {
        return ((TextView) row(rv, pos, viewId)).getText().toString();
    }

    @Test
    public void transferOwnerWithLetterIndex() {
        // Names sort case-insensitively with Latin before Chinese: alice, bill, Bob, then 张三. A
        // letter header decoration sits above bill, where B starts, but not above Bob, which
        // shares it.
        String gid = group("张三", "bill", "alice", "Bob");
        Activity a = open(QueryGroupMemberListActivity.class, gid, 400, 1);
        RecyclerView rv = list(a, R.id.query_group_list_rv, 4);
        assertEquals("alice bill Bob 张三", text(rv, 0, R.id.group_member_name) + " " + text(rv, 1, R.id.group_member_name)
                + " " + text(rv, 2, R.id.group_member_name) + " " + text(rv, 3, R.id.group_member_name));
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        assertTrue(lm.getTopDecorationHeight(row(rv, 1, 0)) > 0);
        assertEquals(0, lm.getTopDecorationHeight(row(rv, 2, 0)));
        View bar = a.findViewById(R.id.query_group_indexBar);
        TextView hint = a.findViewById(R.id.query_group_tvSideBarHint);
        // The down event at 25.5/27 of the bar's height lands in the middle of its 26th of 27
        // slots, which shows Z in the hint; lifting the finger hides the hint again.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 25.5f / 27, 0));
        assertEquals("Z", hint.getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 0, 0));
        assertEquals(View.GONE, hint.getVisibility());

        // Tapping 张三 makes them owner: the screen finishes with result 2, and the old owner drops
        // to a plain member.
        row(rv, 3, 0).performClick();
        TestEnv.waitFor(a::isFinishing);
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals(400, role(gid, "张三"));
        assertEquals(200, role(gid, "Owner"));
    }

    @Test
    public void setAndRevokeAdmins() {
        String gid = group("Bob", "Carl");
        // Carl is made admin on the server first, so Bob's row offers the set label and Carl's row
        // the revoke label.
        TestEnv.ok(TestEnv.call("/appqun/setadmin", TestEnv.token(ownerPhone), "qunid", gid, "userid",
                member(gid, "Carl").get("userId").getAsString(), "type", "2"));
        Activity a = open(QueryGroupMemberListActivity.class, gid, 400, 2);
        RecyclerView rv = list(a, R.id.query_group_list_rv, 2);
        assertEquals("Bob 设为管理员 Carl 取消管理员", text(rv, 0, R.id.group_member_name) + " " + text(rv, 0, R.id.group_member_action)
                + " " + text(rv, 1, R.id.group_member_name) + " " + text(rv, 1, R.id.group_member_action));
        // Revoking finishes with result 3 and a toast, and Carl is a plain member again.
        row(rv, 1, R.id.group_member_action).performClick();
        TestEnv.waitFor(a::isFinishing);
        assertEquals(3, shadowOf(a).getResultCode());
        assertEquals("Administrator revoked", ShadowToast.getTextOfLatestToast());
        assertEquals(200, role(gid, "Carl"));

        // a member who is not the owner: the server refuses, the screen stays and nothing changes
        TestEnv.loginApp(member(gid, "Bob").get("userId").getAsString().substring(2), "pw123456");
        // substring(2) strips tx from Bob's user id to get his phone for loginApp. The screen is
        // reopened still passing role 400, so only the server's refusal stops the change.
        a = open(QueryGroupMemberListActivity.class, gid, 400, 2);
        rv = list(a, R.id.query_group_list_rv, 1);
        row(rv, 0, R.id.group_member_action).performClick();
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("Only the group owner"));
        assertFalse(a.isFinishing());
        assertEquals(200, role(gid, "Carl"));
    }

    @Test
    public void pagedListsAndEmptyGroup() {
        // With eleven members the first page shows 10, and scrolling to the end loads the 11th. In
        // this mode the search box, index bar and decorations are hidden.
        String gid = group("m1", "m2", "m3", "m4", "m5", "m6", "m7", "m8", "m9", "m10", "m11");
        Activity a = open(QueryGroupMemberListActivity.class, gid, 400, 3);
        RecyclerView rv = list(a, R.id.query_group_list_rv, 10);
        assertEquals(View.GONE, a.findViewById(R.id.query_group_search_root).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.query_group_indexBar).getVisibility());
        assertEquals(0, rv.getItemDecorationCount());
        rv.scrollBy(0, 10000);
        list(a, R.id.query_group_list_rv, 11);
        // a new search starts again at page 1
        a = open(QueryGroupMemberSearchActivity.class, gid, 400, 2);
        // m matches all eleven, but the first page holds 10. m1 matches m1, m10 and m11, so the
        // new search shows 3 rather than adding to the earlier rows.
        search(a, "m");
        list(a, R.id.query_member_search_recycler_view, 10);
        search(a, "m1");
        list(a, R.id.query_member_search_recycler_view, 3);

        // group() with no names makes an owner-only group, which shows the empty layout in place
        // of the list.
        a = open(QueryGroupMemberListActivity.class, group(), 400, 4);
        View empty = a.findViewById(R.id.query_group_empty_layout);
        TestEnv.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.query_group_list_rv).getVisibility());
    }

    @Test
    public void loadedMembersStayWhenALaterPageFailsOrComesBackEmpty() {
        String gid = group("m1", "m2", "m3", "m4", "m5", "m6", "m7", "m8", "m9", "m10", "m11");
        Activity a = open(QueryGroupMemberListActivity.class, gid, 300, 3); // an admin lists the plain members
        RecyclerView rv = list(a, R.id.query_group_list_rv, 10);
        // Offline, the page-2 load fails, but the first 10 rows stay shown.
        TestEnv.offline(true);
        rv.scrollBy(0, 10000);
        TestEnv.settle();
        assertEquals(View.VISIBLE, rv.getVisibility());
        TestEnv.offline(false);
        TestEnv.ok(TestEnv.call("/appqun/setadmin", TestEnv.token(ownerPhone), "qunid", gid, "userid",
                member(gid, "m1").get("userId").getAsString(), "type", "2")); // one member fewer: page 2 is empty
        // Scrolling away and back asks for page 2 again. It comes back empty, yet the list stays
        // and the empty layout stays hidden.
        rv.scrollBy(0, -10000);
        rv.scrollBy(0, 10000);
        TestEnv.settle();
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.query_group_empty_layout).getVisibility());

        a = open(QueryGroupMemberSearchActivity.class, gid, 400, 2);
        // An offline search shows the network-error toast; back online, the same keyword loads the
        // first 10 matches.
        TestEnv.offline(true);
        search(a, "m");
        TestEnv.waitFor(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        TestEnv.offline(false);
        search(a, "m");
        rv = list(a, R.id.query_member_search_recycler_view, 10);
        TestEnv.ok(TestEnv.call("/test/set", null, "phone", member(gid, "m2").get("userId").getAsString().substring(2),
                "nickname", "x")); // no longer found: page 2 is empty
        // The page-2 load after the rename returns nothing. The list stays, and no new toast
        // replaces the earlier network error.
        rv.scrollBy(0, 10000);
        TestEnv.settle();
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Types the keyword and fires the IME search action, as pressing search on the keyboard would.
     */
    private static void search(Activity a, String keyword) {
        EditText edit = a.findViewById(R.id.query_member_search_edit);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchMembers() {
        String gid = group("Bob", "Bobby", "Carl");
        Activity a = open(QueryGroupMemberSearchActivity.class, gid, 400, 2);
        // A blank keyword is refused with a toast that is checked without waiting; a keyword with
        // no match gives the no-result toast after the server replies.
        search(a, " ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        search(a, "zzz");
        TestEnv.waitFor(() -> "没有找到结果".equals(ShadowToast.getTextOfLatestToast()));
        // bob matches Bob and Bobby, case-insensitively. In mode 2 tapping Bobby makes them admin
        // (300), and in mode 1 tapping Carl makes Carl owner (400).
        search(a, "bob");
        RecyclerView rv = list(a, R.id.query_member_search_recycler_view, 2);
        assertEquals("Bobby", text(rv, 1, R.id.group_member_name));
        row(rv, 1, 0).performClick();
        TestEnv.waitFor(a::isFinishing);
        assertEquals(300, role(gid, "Bobby"));

        a = open(QueryGroupMemberSearchActivity.class, gid, 400, 1);
        search(a, "carl");
        row(list(a, R.id.query_member_search_recycler_view, 1), 0, 0).performClick();
        TestEnv.waitFor(a::isFinishing);
        assertEquals(400, role(gid, "Carl"));
    }
}
