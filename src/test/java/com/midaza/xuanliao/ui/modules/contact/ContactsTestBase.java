package com.midaza.xuanliao.ui.modules.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestEnv.call;
import static testsupport.TestEnv.ok;
import static testsupport.TestEnv.token;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;

import testsupport.TestEnv;

/** Setup through the server's own requests, and small view helpers, for the contacts and profile tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class ContactsTestBase {
    static final String PW = "pw123456";

    @BeforeClass
    public static void startServer() {
        TestEnv.server();
    }

    @Before
    public void clearEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A registered user with that nickname; returns the phone (the id is "tx" + phone). */
    static String user(String nickname) {
        String phone = TestEnv.newPhone();
        TestEnv.register(phone, PW);
        ok(call("/test/set", null, "phone", phone, "nickname", nickname));
        return phone;
    }

    /** The logged-in app user. */
    static String me(String nickname) {
        String phone = user(nickname);
        TestEnv.loginApp(phone, PW);
        return phone;
    }

    /** Sends a friend application from one user to another, returns its id. */
    static String apply(String from, String to, String message) {
        ok(call("/apphaoyou/apply", token(from), "haoyouid", "tx" + to, "message", message));
        return list("/apphaoyou/applylist", to, "").get(0).getAsJsonObject().get("id").getAsString();
    }

    static void friends(String a, String b) {
        ok(call("/apphaoyou/dealapply", token(b), "id", apply(a, b, "hi"), "agree", "1"));
    }

    static JsonArray list(String path, String phone, String keyword) {
        JsonElement data = JsonParser.parseString(ok(call(path, token(phone), "keyword", keyword, "pageNo", "1")));
        return data.getAsJsonObject().getAsJsonArray("list");
    }

    static JsonObject friendInfo(String me, String other) {
        return call("/apphaoyou/get", token(me), "haoyouid", "tx" + other);
    }

    static <T extends Activity> T start(Class<T> type, Serializable content, int from) {
        Intent intent = new Intent().putExtra("content", content).putExtra("from", from);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays a list out and returns its row (RecyclerView or ListView). */
    static View row(ViewGroup list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(index);
    }

    static int rows(ViewGroup list) {
        row(list, 0);
        return list.getChildCount();
    }

    /** The next screen the activity started; checks its class. */
    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
