package com.tencent.qcloud.tim.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midaza.xuanliao.ui.modules.MainActivity;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.TXBaseActivity;
import com.tencent.qcloud.tim.uikit.component.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.ApplyMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestEnv;

/** The IM side: shake (issue 7 job 4), friend application push, conversation rules. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {

    @BeforeClass
    public static void startServer() {
        TestEnv.server();
    }

    /** A user logged in to the app, and returns its id. */
    private static String appUser() {
        String phone = TestEnv.newPhone();
        TestEnv.register(phone, "pw123456");
        TestEnv.loginApp(phone, "pw123456");
        return "tx" + phone;
    }

    /** An IM session of another user, logged in on another device by SMS code, for sending through the server. */
    private static String otherSession(String phone) {
        TestEnv.ok(TestEnv.call("/appuser/loginsms", null, "phone", phone, "region", "86"));
        JsonObject user = JsonParser.parseString(TestEnv.ok(TestEnv.call("/appuser/verifylogin", null, "phone", phone,
                "code", TestEnv.smsCode(phone), "deviceId", "other-device"))).getAsJsonObject().getAsJsonObject("user");
        return JsonParser.parseString(TestEnv.ok(TestEnv.call("/im/login", null, "userId", user.get("txCode").getAsString(),
                "userSig", user.get("userSig").getAsString()))).getAsJsonObject().get("session").getAsString();
    }

    private static JsonObject send(String session, String to, String elemType, String content) {
        return TestEnv.call("/im/message/send", null, "session", session, "userId", to, "elemType", elemType,
                elemType.equals("1") ? "text" : "data", content);
    }

    @Test
    public void shakeInFrontVibratesAtMostOnceAMinute() {
        String me = appUser();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowVibrator vibrator = shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE));
        String phoneB = TestEnv.newPhone();
        TestEnv.register(phoneB, "pw123456");
        String b = otherSession(phoneB);
        AtomicInteger received = new AtomicInteger();
        TUIKit.addIMEventListener(new IMEventListener() {
            @Override
            public void onNewMessage(V2TIMMessage msg) {
                received.incrementAndGet();
            }
        });
        ReflectionHelpers.setStaticField(TXBaseActivity.class, "lastStamp", 0L);
        ShadowVibrator.reset();
        String shake = "{\"d\":4,\"a\":\"shocked\"}";

        TestEnv.ok(send(b, me, "2", shake));
        TestEnv.waitFor(() -> received.get() == 1);
        assertTrue(vibrator.isVibrating());
        assertEquals(1000, vibrator.getMilliseconds());

        ShadowVibrator.reset();
        TestEnv.ok(send(b, me, "2", shake));
        TestEnv.ok(send(b, me, "1", "hello"));
        TestEnv.waitFor(() -> received.get() == 3);
        assertFalse("a second shake within a minute", vibrator.isVibrating());

        ReflectionHelpers.setStaticField(TXBaseActivity.class, "lastStamp", System.currentTimeMillis() - 61_000);
        TestEnv.ok(send(b, me, "2", shake));
        TestEnv.waitFor(() -> received.get() == 4);
        assertTrue("a minute later", vibrator.isVibrating());
    }

    @Test
    public void friendApplicationIsStickyUntilLogout() {
        String me = appUser();
        String phoneB = TestEnv.newPhone();
        TestEnv.register(phoneB, "pw123456");
        TestEnv.ok(TestEnv.call("/apphaoyou/apply", TestEnv.token(phoneB), "haoyouid", me, "message", "hi, it's B"));

        TestEnv.waitFor(() -> {
            MessageEvent<?> e = EventBus.getDefault().getStickyEvent(MessageEvent.class);
            return e != null && e.getWhat() == 3 && ("tx" + phoneB).equals(((ApplyMessage) e.getData()).getUserId());
        });
        MessageEvent<?> event = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        assertEquals("hi, it's B", ((ApplyMessage) event.getData()).getWording());

        TUIKit.unInit();
        assertNull("the next user must not see it", EventBus.getDefault().getStickyEvent(MessageEvent.class));
    }

    private static List<ConversationInfo> conversations() {
        AtomicReference<List<ConversationInfo>> out = new AtomicReference<>();
        ConversationManagerKit.getInstance().loadConversation(new Callback<>(out));
        TestEnv.waitFor(() -> out.get() != null);
        return out.get();
    }

    @Test
    public void conversationsOrderUnreadPinAndDelete() {
        String me = appUser();
        String phoneB = TestEnv.newPhone(), phoneC = TestEnv.newPhone();
        TestEnv.register(phoneB, "pw123456");
        TestEnv.register(phoneC, "pw123456");
        String b = otherSession(phoneB), c = otherSession(phoneC);
        TestEnv.ok(send(b, me, "1", "one"));
        TestEnv.ok(send(b, me, "1", "two"));
        TestEnv.ok(send(c, me, "1", "three"));

        List<ConversationInfo> list = conversations();
        assertEquals("tx" + phoneC, list.get(0).getId());
        assertEquals(2, list.get(1).getUnRead());
        assertEquals("two", list.get(1).getLastMessage().getExtra());

        ConversationInfo withB = list.get(1);
        ConversationManagerKit.getInstance().setConversationTop(withB, true);
        TestEnv.waitFor(() -> conversations().get(0).getId().equals(withB.getId()));

        ChatInfo chat = new ChatInfo();
        chat.setId(withB.getId());
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chat);
        AtomicReference<List<MessageInfo>> history = new AtomicReference<>();
        C2CChatManagerKit.getInstance().loadChatMessages(new Callback<>(history));
        TestEnv.waitFor(() -> history.get() != null);
        assertEquals("one", history.get().get(0).getExtra());
        TestEnv.waitFor(() -> conversations().get(0).getUnRead() == 0);

        ConversationManagerKit.getInstance().deleteConversation(withB.getId(), false);
        TestEnv.waitFor(() -> conversations().size() == 1);
        history.set(null);
        C2CChatManagerKit.getInstance().loadChatMessages(new Callback<>(history));
        TestEnv.waitFor(() -> history.get() != null);
        assertTrue("history cleared", history.get().isEmpty());
    }

    private static class Callback<T> implements IUIKitCallBack {
        private final AtomicReference<T> out;

        Callback(AtomicReference<T> out) {
            this.out = out;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(Object data) {
            out.set((T) data);
        }

        @Override
        public void onError(String module, int errCode, String errMsg) {
            throw new AssertionError(errCode + " " + errMsg);
        }
    }
}
