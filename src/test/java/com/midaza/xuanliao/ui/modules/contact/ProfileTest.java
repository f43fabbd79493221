/*
 * Drives ProfileActivity and FriendProfileActivity against the test server. The profile is opened
 * for a friend, a stranger, friend and group applications, a group member and an empty id. Actions
 * run from it: chat, moments, remark, delete, add, mute and block. Failed loads must end the
 * loading dialog and show a toast. Each profile is started with a content object, a
 * ContactItemBean or an ApplyData, plus a from number, and what it loads later is awaited with
 * shown and waitText. The black-list screen is checked last, removing all checked rows in one
 * request.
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

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.ui.modules.chat.ChatActivity;
import com.midaza.xuanliao.ui.modules.discovery.MomentsActivity;
import com.midaza.xuanliao.ui.modules.menu.FriendSendApplyActivity;
import com.midaza.xuanliao.ui.modules.mine.settings.BlackListActivity;
import com.tencent.qcloud.tim.uikit.bean.ApplyData;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestEnv;

/** Profiles, friend actions and the black list. */
public class ProfileTest extends ContactsTestBase {

    private static ContactItemBean contact(String phone, boolean friend) {
        // Ids are "tx" + phone, the same form the server uses for user ids.
        ContactItemBean bean = new ContactItemBean("tx" + phone);
        bean.setFriend(friend);
        return bean;
    }

    /** Waits until the profile shows the view, and returns it. */
    private static <V extends View> V shown(Activity a, int id) {
        // findViewById may return null until the profile's views are in place, so existence is
        // checked before visibility.
        waitFor(() -> a.findViewById(id) != null && a.findViewById(id).getVisibility() == View.VISIBLE);
        return a.findViewById(id);
    }

    /** Waits until the view shows the text (the profile first shows what it was given, then what it loaded). */
    private static void waitText(Activity a, int id, String text) {
        // contentEquals compares against the CharSequence that getText returns, whatever its
        // class.
        waitFor(() -> a.findViewById(id) != null && text.contentEquals(((TextView) a.findViewById(id)).getText()));
    }

    private static ApplyData application(String path, String phone, int index) {
        // Turns one raw list entry from the server into the ApplyData the profile expects; index 0
        // is the newest application.
        return new Gson().fromJson(list(path, phone, "").get(index), ApplyData.class);
    }

    @Test
    public void opensFriendStrangerApplicationGroupMemberOrNothing() {
        String me = me("Me"), bob = user("Bob"), carl = user("Carl"), dan = user("Dan"), eve = user("Eve");
        friends(bob, me);
        // The remark is set on the server before opening, so the profile must load it rather than
        // receive it.
        ok(call("/apphaoyou/updatebeizhu", token(me), "haoyouid", "tx" + bob, "beizhu", "Bobby"));
        ProfileActivity friend = start(ProfileActivity.class, contact(bob, true), 3);
        waitText(friend, R.id.profile_remark, "Bobby");
        assertEquals(View.GONE, friend.findViewById(R.id.profile_add).getVisibility());

        ProfileActivity stranger = start(ProfileActivity.class, contact(carl, false), 3);
        waitText(stranger, R.id.profile_name, "Carl");
        shown(stranger, R.id.profile_add);
        assertEquals(View.GONE, stranger.findViewById(R.id.profile_chat).getVisibility());

        apply(dan, me, "hi");
        apply(eve, me, "hello");
        // Index 0 is Eve's application, the newest, which is why Eve is the one checked as a
        // friend after agreeing.
        ProfileActivity agree = start(ProfileActivity.class, application("/apphaoyou/applylist", me, 0), 2);
        shown(agree, R.id.profile_agree).performClick();
        waitFor(agree::isFinishing);
        assertEquals("1", friendInfo(me, eve).getAsJsonObject("data").get("shifouhaoyou").getAsString());
        // Index 1 is Dan's application; after refusing, its state in the list reads 3.
        ProfileActivity refuse = start(ProfileActivity.class, application("/apphaoyou/applylist", me, 1), 2);
        shown(refuse, R.id.profile_refuse).performClick();
        waitFor(refuse::isFinishing);
        assertEquals(3, application("/apphaoyou/applylist", me, 1).getState());

        String group = ok(call("/appqun/create", token(me), "name", "Club", "members", ""));
        ok(call("/appqun/apply", token(carl), "qunid", group, "message", "in"));
        // A group application opens the same profile; agreeing makes Carl a member, and the state
        // request returns "1".
        ProfileActivity join = start(ProfileActivity.class, application("/appqun/applylist", me, 0), 2);
        shown(join, R.id.profile_agree).performClick();
        waitFor(join::isFinishing);
        assertEquals("1", ok(call("/appqun/state", token(carl), "qunid", group)));

        ContactItemBean member = contact(dan, false);
        member.setGroupTXCode(group);
        // A non-friend group member keeps its group code: the profile shows it and offers to add
        // the user.
        ProfileActivity fromGroup = start(ProfileActivity.class, member, 5);
        waitText(fromGroup, R.id.profile_name, "Dan"); // loaded, the group code kept
        assertEquals(group, ((TextView) shown(fromGroup, R.id.profile_group)).getText().toString());
        shown(fromGroup, R.id.profile_add);

        ProfileActivity none = start(ProfileActivity.class, new ContactItemBean(""), 3);
        // Running the queued main-thread work first makes the null result mean no profile fragment
        // was added, not that it was still pending.
        ShadowLooper.idleMainLooper();
        assertNull(none.getSupportFragmentManager().findFragmentById(R.id.fl_container));
    }

    @Test
    public void failedLoadsEndTheLoadingAndSaySo() {
        me("Me");
        ProfileActivity unknown = start(ProfileActivity.class,
                new Gson().fromJson("{\"id\":\"1\",\"userId\":\"tx-nobody\"}", ApplyData.class), 2);
        waitFor(() -> "No such user".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog was dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String carl = user("Carl");
        // The profile load request fails while offline, and the network-error text must appear as
        // a toast.
        TestEnv.offline(true);
        ProfileActivity stranger = start(ProfileActivity.class, contact(carl, false), 3);
        waitFor(() -> stranger.getString(R.string.msg_network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void profileActionsChatMomentsApplyRemarkDelete() {
        String me = me("Me"), bob = user("Bob"), carl = user("Carl");
        friends(bob, me);
        ProfileActivity a = start(ProfileActivity.class, contact(bob, true), 3);
        waitText(a, R.id.profile_name, "Bob");
        a.findViewById(R.id.profile_chat).performClick();
        ChatInfo chat = (ChatInfo) next(a, ChatActivity.class).getSerializableExtra("chatInfo");
        assertEquals("Bob", chat.getChatName());
        a.findViewById(R.id.profile_moments).performClick();
        // Moments receives the friend's id, not the phone.
        assertEquals("tx" + bob, next(a, MomentsActivity.class).getStringExtra("id"));

        a.findViewById(R.id.profile_remark_row).performClick();
        // Tapping the remark row opens an AlertDialog with an input, and the positive button saves
        // it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.profile_remark_input)).setText("Bobby");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitText(a, R.id.profile_remark, "Bobby");
        // The saved remark replaces the shown name too.
        waitText(a, R.id.profile_name, "Bobby");
        assertEquals("Bobby", friendInfo(me, bob).getAsJsonObject("data").getAsJsonObject("haoyou").get("remark").getAsString());

        a.findViewById(R.id.profile_delete).performClick();
        waitFor(a::isFinishing);
        // Deleting finishes the profile and ends the friendship on the server.
        assertEquals("0", friendInfo(me, bob).getAsJsonObject("data").get("shifouhaoyou").getAsString());

        ProfileActivity s = start(ProfileActivity.class, contact(carl, false), 3);
        shown(s, R.id.profile_add).performClick();
        // The add button opens the send-application screen, built here from the exact intent the
        // profile started.
        FriendSendApplyActivity send = Robolectric.buildActivity(FriendSendApplyActivity.class,
                next(s, FriendSendApplyActivity.class)).setup().get();
        ((EditText) send.findViewById(R.id.send_apply_message)).setText("I am Me");
        send.findViewById(R.id.send_apply_send).performClick();
        waitFor(send::isFinishing);
        JsonObject sent = list("/apphaoyou/applylist", carl, "").get(0).getAsJsonObject();
        assertEquals("I am Me", sent.get("message").getAsString());
        // Carl's newest application carries the typed message and the sender's id.
        assertEquals("tx" + me, sent.get("userId").getAsString());
    }

    @Test
    public void friendProfileActivityShowsAndActs() {
        String me = me("Me"), bob = user("Bob");
        friends(bob, me);
        // FriendProfileActivity uses the same view ids as ProfileActivity.
        FriendProfileActivity a = start(FriendProfileActivity.class, contact(bob, true), 3);
        waitText(a, R.id.profile_name, "Bob");
        a.findViewById(R.id.profile_moments).performClick();
        next(a, MomentsActivity.class);
        a.findViewById(R.id.profile_remark_row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.profile_remark_input)).setText("B");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitText(a, R.id.profile_remark, "B");
        a.findViewById(R.id.profile_delete).performClick();
        waitFor(a::isFinishing);
        assertEquals("0", friendInfo(me, bob).getAsJsonObject("data").get("shifouhaoyou").getAsString());
    }

    @Test
    public void switchesMuteAndBlockThenBlackListRemovesCheckedInOneGo() {
        String me = me("Me"), bob = user("Bob"), carl = user("Carl");
        friends(bob, me);
        friends(carl, me);
        for (String friend : new String[]{bob, carl}) {
            ProfileActivity a = start(ProfileActivity.class, contact(friend, true), 3);
            waitText(a, R.id.profile_name, friend.equals(bob) ? "Bob" : "Carl"); // loaded from the server
            // Both friends are blocked; only Bob is also muted, and the mute is awaited on the
            // server.
            a.findViewById(R.id.profile_blacklist).performClick();
            if (friend.equals(bob)) {
                ((SwitchCompat) a.findViewById(R.id.profile_disturb)).performClick();
                waitFor(() -> friendInfo(me, bob).getAsJsonObject("data").getAsJsonObject("haoyou").get("mute").getAsBoolean());
            }
        }
        ProfileActivity again = start(ProfileActivity.class, contact(bob, true), 3);
        // A fresh profile reads both switches back from the server.
        waitFor(() -> ((SwitchCompat) shown(again, R.id.profile_disturb)).isChecked()
                && ((SwitchCompat) again.findViewById(R.id.profile_blacklist)).isChecked());

        BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = black.findViewById(R.id.contact_member_list);
        // Both blocked friends are listed.
        waitFor(() -> rows(list) == 2);
        black.mTitleBarLayout.getRightTitle().performClick();
        // With nothing checked the button does nothing; idling the looper lets any toast it posted
        // surface first.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());
        // Tapping a row checks its box.
        row(list, 0).performClick();
        row(list, 1).performClick();
        assertTrue(((android.widget.CheckBox) row(list, 1).findViewById(R.id.contact_item_check)).isChecked());
        black.mTitleBarLayout.getRightTitle().performClick();
        waitFor(() -> rows(list) == 0);
        // Both rows are removed by the one request.
        assertEquals("已移出黑名单", ShadowToast.getTextOfLatestToast());
        black.mTitleBarLayout.getRightTitle().performClick(); // nothing is checked any more: no request
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
