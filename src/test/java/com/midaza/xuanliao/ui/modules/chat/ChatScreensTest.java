/*
 * Robolectric tests of the chat screens, with an app user logged in and peers that log in to IM
 * directly. The peers send messages through the TestEnv server's /im endpoints. peer returns an id
 * and a session as a two-element array, and send puts that session in front of every request. Chat
 * screens are built from intents with a ChatInfo extra. List contents are checked by flattening
 * every TextView under a view into a list of strings. Delivery is asynchronous, so most checks
 * poll with TestEnv.waitFor.
 */
package com.midaza.xuanliao.ui.modules.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.ui.modules.MainActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.TXBaseActivity;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;
import com.tencent.qcloud.tim.uikit.component.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.component.router.RouteDistributor;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import testsupport.TestEnv;

/** The messages tab, the conversation search, the chat screen with its customisations, and shake. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    @BeforeClass
    public static void startServer() {
        TestEnv.server();
    }

    @Test
    public void messagesTabPinsDeletesAndOpensSystemMessages() {
        String me = loginApp();
        String[] bob = peer("Bob");
        send(bob, "userId", me, "elemType", "1", "text", "hello from Bob");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup list = main.findViewById(R.id.conversation_list);
        TestEnv.waitFor(() -> texts(list).contains("hello from Bob"));

        // Item 0 of the long-click menu pins the conversation and its top flag becomes visible;
        // item 1 then deletes it, leaving an empty list.
        longClickAndChoose(list.getChildAt(0), 0);
        TestEnv.waitFor(() -> list.getChildAt(0).findViewById(R.id.conversation_top_flag).getVisibility() == View.VISIBLE);
        longClickAndChoose(list.getChildAt(0), 1);
        TestEnv.waitFor(() -> list.getChildCount() == 0);

        // history cleared elsewhere (settings): event 258 reloads the list
        send(bob, "userId", me, "elemType", "1", "text", "again");
        TestEnv.waitFor(() -> list.getChildCount() == 1);
        // The conversation is deleted on the IM side first, so when the list reloads it has
        // nothing left to show.
        assertTrue(V2TIMManager.getConversationManager().deleteConversationSync("c2c_" + bob[0]));
        EventBus.getDefault().post(MessageEvent.obtain(258));
        TestEnv.waitFor(() -> list.getChildCount() == 0);

        main.findViewById(R.id.conversation_system_entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity system = Robolectric.buildActivity(SystemMessagesActivity.class, next).setup().get();
        // The system messages screen opens from the intent the entry started, and its list holds a
        // Welcome message.
        TestEnv.waitFor(() -> texts(system.findViewById(R.id.chat_list)).contains("Welcome"));
        ((ViewGroup) system.findViewById(R.id.chat_list_title)).getChildAt(0).performClick();
        // The first child of the title bar is its back control, which finishes the screen.
        assertTrue(system.isFinishing());
    }

    @Test
    public void searchListsMatchesOpensOneAndWarnsOnEmptyQuery() {
        String me = loginApp();
        String[] bob = peer("Bobby");
        String[] carl = peer("Carl");
        send(bob, "userId", me, "elemType", "1", "text", "hi");
        send(carl, "userId", me, "elemType", "1", "text", "hi");
        // The query "bobb" matches the nickname Bobby, with case ignored, but not Carl, so exactly
        // one result is expected.
        RouteDistributor.navigateToSearch(RuntimeEnvironment.getApplication(), 0, 0, "bobb");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(MessageSearchActivity.class, intent).setup().get();
        ViewGroup results = search.findViewById(R.id.chat_list);
        TestEnv.waitFor(() -> results.getChildCount() > 0);
        assertEquals(List.of("Bobby"), texts(results));

        results.getChildAt(0).performClick();
        // The clicked result opens a chat whose ChatInfo id is Bob's user id.
        ChatInfo opened = (ChatInfo) shadowOf(search).getNextStartedActivity().getSerializableExtra("chatInfo");
        assertEquals(bob[0], opened.getId());

        EditText edit = search.findViewById(R.id.chat_list_search);
        // A query that is only a space counts as empty and is refused with the content hint toast.
        edit.setText(" ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.input_hint_content), ShadowToast.getTextOfLatestToast());
        ((ViewGroup) search.findViewById(R.id.chat_list_title)).getChildAt(0).performClick();
        assertTrue(search.isFinishing());

        RouteDistributor.navigateToContactSearch(RuntimeEnvironment.getApplication());
        assertEquals(ContactSearchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatSendsReceivesAndOffersTheActionsOfItsKind() {
        String me = loginApp();
        String[] bob = peer("Bob");
        Activity chat = openChat(1, bob[0]);
        ViewGroup messages = chat.findViewById(R.id.chat_message_layout);

        ((EditText) chat.findViewById(R.id.chat_message_input)).setText("hello Bob");
        chat.findViewById(R.id.chat_send_btn).performClick();
        TestEnv.waitFor(() -> texts(messages).contains("hello Bob"));
        send(bob, "userId", me, "elemType", "1", "text", "hello you");
        TestEnv.waitFor(() -> texts(messages).contains("hello you"));

        // a malformed custom message is skipped, a text link shows its text and opens its link
        int rows = rowCount(messages);
        // rows was read before these two sends, so the count check below shows that the malformed
        // message adds no row and the link message adds one.
        send(bob, "userId", me, "elemType", "2", "data", "{not json");
        // In this data, b is the text that is shown and c is the link it opens, as checked below.
        send(bob, "userId", me, "elemType", "2", "data", "{\"d\":4,\"a\":\"text_link\",\"b\":\"Docs\",\"c\":\"https://example.com/docs\"}");
        TestEnv.waitFor(() -> texts(messages).contains("Docs"));
        assertEquals(rows + 1, rowCount(messages));
        ((View) findText(messages, "Docs").getParent()).performClick();
        // Clicking the row that holds the text starts an activity whose data is the link.
        assertEquals("https://example.com/docs", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // The one-to-one more panel must include the four titles checked here. Three of them start
        // a screen, and the fourth sends a message whose data contains shocked.
        List<String> actions = moreActions(chat);
        assertTrue(actions.toString(), actions.containsAll(List.of("红包", "转账", "抖一抖", "名片")));
        assertEquals(SendExclusiveRedPackActivity.class.getName(), clickAction(chat, "红包"));
        assertEquals(TransferCashActivity.class.getName(), clickAction(chat, "转账"));
        assertEquals(SendCarteActivity.class.getName(), clickAction(chat, "名片"));
        clickAction(chat, "抖一抖");
        // That message lands in the peer's history, where it is polled for as the last entry.
        TestEnv.waitFor(() -> String.valueOf(lastMessage(bob, me).get("data")).contains("shocked"));

        // group: shake only where my role is not the ordinary one
        String token = TestEnv.token(phoneOf(me));
        // /appqun/create returns the new group's id in data. The first group is created by me with
        // Bob as member, and the second by Bob with me as member.
        String owned = TestEnv.call("/appqun/create", token, "name", "Mine", "members", bob[0]).get("data").getAsString();
        String joined = TestEnv.call("/appqun/create", TestEnv.token(phoneOf(bob[0])), "name", "Theirs", "members", me).get("data").getAsString();
        Activity ownedChat = openChat(2, owned);
        // The group's actions may appear only after its data loads, so the panel is polled.
        TestEnv.waitFor(() -> moreActions(ownedChat).contains("抖一抖"));
        // In a group, the same title starts a different screen than in a one-to-one chat.
        assertEquals(SendRedPackActivity.class.getName(), clickAction(ownedChat, "红包"));
        Activity joinedChat = openChat(2, joined);
        TestEnv.waitFor(() -> moreActions(joinedChat).containsAll(List.of("红包", "名片")));
        assertFalse(moreActions(joinedChat).contains("抖一抖"));
        assertFalse(moreActions(joinedChat).contains("转账"));

        // back in a chat after another one on top of it closed, it sends to its own peer again
        ActivityController<ChatActivity> first = chat(1, bob[0]);
        // The first chat is stopped, and a second chat is run to destroy before the first resumes,
        // so the first comes back to the front. Its next message must still go to Bob.
        first.pause().stop();
        chat(2, owned).pause().stop().destroy();
        first.start().resume();
        ((EditText) first.get().findViewById(R.id.chat_message_input)).setText("still Bob");
        first.get().findViewById(R.id.chat_send_btn).performClick();
        TestEnv.waitFor(() -> String.valueOf(lastMessage(bob, me).get("text")).contains("still Bob"));

        // customer service: no voice input, no video record, only the business card
        AccountManager.instance().setCustomerTXCode(bob[0]);
        Activity service = openChat(1, bob[0]);
        assertEquals(View.GONE, service.findViewById(R.id.chat_voice_input).getVisibility());
        // Exactly one action is left in the service chat's panel.
        assertEquals(List.of("名片"), moreActions(service));
    }

    @Test
    public void shakeInFrontVibratesAtMostOnceAMinute() {
        String me = loginApp();
        String[] bob = peer("Bob");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowVibrator vibrator = shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE));
        // Counts every new message the IM listener gets, so the test can wait until each sent
        // message has been handled before checking the vibrator.
        AtomicInteger received = new AtomicInteger();
        TUIKit.addIMEventListener(new IMEventListener() {
            @Override
            public void onNewMessage(V2TIMMessage msg) {
                received.incrementAndGet();
            }
        });
        // The last-shake time is a static field. Setting it to 0 makes the first shake count as
        // more than a minute after the previous one.
        ReflectionHelpers.setStaticField(TXBaseActivity.class, "lastStamp", 0L);
        ShadowVibrator.reset();
        String shake = "{\"d\":4,\"a\":\"shocked\"}";

        send(bob, "userId", me, "elemType", "2", "data", shake);
        TestEnv.waitFor(() -> received.get() == 1);
        assertTrue(vibrator.isVibrating());
        // The vibration lasts 1000 ms.
        assertEquals(1000, vibrator.getMilliseconds());

        ShadowVibrator.reset();
        send(bob, "userId", me, "elemType", "2", "data", shake);
        // The text after the second shake raises the count to 3, so the check runs only once both
        // have arrived.
        send(bob, "userId", me, "elemType", "1", "text", "hello");
        TestEnv.waitFor(() -> received.get() == 3);
        assertFalse("a second shake within a minute", vibrator.isVibrating());

        // Moving the stamp back 61 seconds puts the last shake just over a minute ago, so the next
        // shake vibrates again.
        ReflectionHelpers.setStaticField(TXBaseActivity.class, "lastStamp", System.currentTimeMillis() - 61_000);
        send(bob, "userId", me, "elemType", "2", "data", shake);
        TestEnv.waitFor(() -> received.get() == 4);
        assertTrue("a minute later", vibrator.isVibrating());
    }

    // ---- helpers ----

    private static String phoneOf(String id) {
        // The phone is everything after the first two characters of the id, e.g. "tx" + phone
        // gives back phone.
        return id.substring(2);
    }

    private static String loginApp() {
        String phone = TestEnv.newPhone();
        TestEnv.register(phone, "secret1");
        TestEnv.loginApp(phone, "secret1");
        // Clears any customer-service id left by another test, so this user's chats count as
        // ordinary.
        AccountManager.instance().setCustomerTXCode("");
        return AccountManager.instance().getTXCode();
    }

    /** A second user, logged in to the IM side directly: {id, session}. */
    private static String[] peer(String nickname) {
        String phone = TestEnv.newPhone();
        String id = TestEnv.register(phone, "secret1");
        // The nickname is set on the server so that lists and search show it.
        TestEnv.call("/test/set", null, "phone", phone, "nickname", nickname);
        // The login under device id peer yields the userSig, and the IM login with it returns the
        // session that send and lastMessage use.
        JsonObject user = TestEnv.call("/appuser/login", null, "phone", phone, "password", "secret1", "deviceId", "peer")
                .getAsJsonObject("data").getAsJsonObject("user");
        String session = TestEnv.call("/im/login", null, "userId", id, "userSig", user.get("userSig").getAsString())
                .getAsJsonObject("data").get("session").getAsString();
        return new String[]{id, session};
    }

    private static void send(String[] from, String... kv) {
        // The session pair goes first: for kv = {"userId", id, "text", "hi"}, all becomes
        // {"session", s, "userId", id, "text", "hi"}.
        String[] all = new String[kv.length + 2];
        all[0] = "session";
        all[1] = from[1];
        System.arraycopy(kv, 0, all, 2, kv.length);
        // Every send must be accepted with code 200.
        assertEquals(200, TestEnv.call("/im/message/send", null, all).get("code").getAsInt());
    }

    private static JsonObject lastMessage(String[] of, String with) {
        var list = TestEnv.call("/im/message/history", null, "session", of[1], "userId", with).getAsJsonArray("data");
        // The last element of the history is the latest message; an empty history fails here with
        // an index of -1.
        return list.get(list.size() - 1).getAsJsonObject();
    }

    private static Activity openChat(int type, String id) {
        return chat(type, id).get();
    }

    private static ActivityController<ChatActivity> chat(int type, String id) {
        ChatInfo info = new ChatInfo();
        // In these tests type 1 is a one-to-one chat and 2 is a group, and the id is also used as
        // the chat name.
        info.setType(type);
        info.setId(id);
        info.setChatName(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", info);
        // The controller is returned so a test can drive the lifecycle further, as the
        // return-to-front check does.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    /** Opens the more panel and returns its titles (then closes it again). */
    private static List<String> moreActions(Activity chat) {
        ViewGroup panel = chat.findViewById(R.id.chat_more_panel);
        chat.findViewById(R.id.chat_more_btn).performClick();
        // Titles are read while the panel is open; the second click closes it, so the next call
        // starts from the same closed state.
        List<String> titles = texts(panel);
        chat.findViewById(R.id.chat_more_btn).performClick();
        return titles;
    }

    /** Clicks a more-panel action and returns the class of the screen it started (null if none). */
    private static String clickAction(Activity chat, String title) {
        chat.findViewById(R.id.chat_more_btn).performClick();
        findText(chat.findViewById(R.id.chat_more_panel), title).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void longClickAndChoose(View row, int item) {
        row.performLongClick();
        // The long click shows an AlertDialog menu, and clickOnItem picks its entry by position.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
    }

    private static int rowCount(ViewGroup messageLayout) {
        // Message rows are the children of the layout's first child.
        return ((ViewGroup) messageLayout.getChildAt(0)).getChildCount();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            // Texts are collected depth-first in child order. EditTexts count as TextViews, and
            // views that are neither TextView nor ViewGroup add nothing.
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static View findText(View view, String text) {
        // contentEquals works on any CharSequence, so styled text matches by its characters alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no TextView under the view has exactly this text; the first match in
        // depth-first order is returned otherwise.
        return null;
    }
}
