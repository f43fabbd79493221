// Stands in for the Tencent IM SDK's V2TIMManager: the IM client, talking to the server replacement's /im/... endpoints
// over loopback HTTP (form parameters, JSON answers {"code":200,"msg":..,"data":..}). While logged in a background
// thread polls /im/poll and hands new messages, friend applications and "kicked offline" to the listeners on the main looper.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class V2TIMManager {
    /** Error codes as the SDK names them. */
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_NETWORK = 9520;

    static final Gson GSON = new Gson();
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMFriendshipManager FRIENDSHIP = new V2TIMFriendshipManager();
    private static final V2TIMGroupManager GROUP = new V2TIMGroupManager();
    private static final V2TIMConversationManager CONVERSATION = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGE = new V2TIMMessageManager();

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "im-client");
        t.setDaemon(true);
        return t;
    });
    final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private volatile String serverUrl;
    private volatile String session;
    private volatile String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE;
    }

    /** Our own entry point (the real SDK takes an app id): sets the server's base URL and drops any earlier login. */
    public boolean initSDK(Context context, String url) {
        serverUrl = url.endsWith("/") ? url : url + "/";
        session = null;
        loginUser = null;
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (!sdkListeners.contains(listener)) sdkListeners.add(listener);
    }

    /** Logs in with the userSig the app server issued; the server refuses another one. Starts the poll thread. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        executor.execute(() -> {
            JsonObject answer = post("im/login", "userId", userID, "userSig", userSig);
            if (answer.get("code").getAsInt() != 200) {
                main(() -> callback.onError(answer.get("code").getAsInt(), string(answer, "msg")));
                return;
            }
            String s = answer.getAsJsonObject("data").get("session").getAsString();
            session = s;
            loginUser = userID;
            Thread poll = new Thread(() -> pollLoop(s), "im-poll");
            poll.setDaemon(true);
            poll.start();
            main(callback::onSuccess);
        });
    }

    public void logout(V2TIMCallback callback) {
        String s = session;
        session = null;
        loginUser = null;
        executor.execute(() -> {
            if (s != null) post("im/logout", "session", s);
            if (callback != null) main(callback::onSuccess);
        });
    }

    /** The logged-in user's id, null when logged out. */
    public String getLoginUser() {
        return loginUser;
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        call("im/users", new TypeToken<List<V2TIMUserFullInfo>>() {}.getType(), callback, "userIds", String.join(",", userIDList));
    }

    private void pollLoop(String s) {
        // New messages, friend applications and kicks arrive only through this repeated HTTP poll
        // of the loopback server, whereas the SDK receives them as pushes over its own connection.
        while (s.equals(session)) {
            JsonObject answer = post("im/poll", "session", s);
            if (!s.equals(session)) return;
            int code = answer.get("code").getAsInt();
            if (code != 200) {
                if (code == ERR_NETWORK) {
                    sleep();
                    continue;
                }
                session = null; // the server no longer knows this session
                loginUser = null;
                return;
            }
            JsonObject data = answer.getAsJsonObject("data");
            List<V2TIMMessage> messages = GSON.fromJson(data.get("messages"), new TypeToken<List<V2TIMMessage>>() {}.getType());
            for (V2TIMMessage m : messages) {
                main(() -> {
                    if (s.equals(session)) {
                        for (V2TIMAdvancedMsgListener l : MESSAGE.listeners) l.onRecvNewMessage(m);
                    }
                });
            }
            List<V2TIMFriendApplication> applications = GSON.fromJson(data.get("applications"),
                    new TypeToken<List<V2TIMFriendApplication>>() {}.getType());
            if (!applications.isEmpty()) {
                main(() -> {
                    V2TIMFriendshipListener l = FRIENDSHIP.listener;
                    if (s.equals(session) && l != null) l.onFriendApplicationListAdded(applications);
                });
            }
            if (data.get("kicked").getAsBoolean()) {
                session = null;
                loginUser = null;
                main(() -> {
                    for (V2TIMSDKListener l : sdkListeners) l.onKickedOffline();
                });
                return;
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException ignored) {
        }
    }

    static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Runs a request of the logged-in session off the main thread and hands "data", parsed as type, to the callback. */
    <T> void call(String path, Type type, V2TIMValueCallback<T> callback, String... kv) {
        String s = session;
        if (s == null) {
            main(() -> callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        executor.execute(() -> {
            JsonObject answer = post(path, withSession(s, kv));
            int code = answer.get("code").getAsInt();
            if (code != 200) {
                main(() -> callback.onError(code, string(answer, "msg")));
                return;
            }
            T value = type == null ? null : GSON.fromJson(answer.get("data"), type);
            main(() -> callback.onSuccess(value));
        });
    }

    /** The same as call, for an operation without a value. */
    void call(String path, V2TIMCallback callback, String... kv) {
        call(path, null, new V2TIMValueCallback<Object>() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess(Object o) {
                if (callback != null) callback.onSuccess();
            }
        }, kv);
    }

    /** A blocking request of the logged-in session (for callers already off the main thread); null data when it fails. */
    JsonElement callSync(String path, String... kv) {
        String s = session;
        if (s == null) return null;
        JsonObject answer = post(path, withSession(s, kv));
        return answer.get("code").getAsInt() == 200 ? answer.get("data") : null;
    }

    private static String[] withSession(String s, String[] kv) {
        String[] all = new String[kv.length + 2];
        all[0] = "session";
        all[1] = s;
        System.arraycopy(kv, 0, all, 2, kv.length);
        return all;
    }

    /** POSTs form parameters; a network failure comes back as code ERR_NETWORK. */
    private JsonObject post(String path, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(kv[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(kv[i + 1] == null ? "" : kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(5000);
            c.setReadTimeout(15000);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            return JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            JsonObject o = new JsonObject();
            o.addProperty("code", ERR_NETWORK);
            o.addProperty("msg", String.valueOf(e));
            o.add("data", new JsonArray());
            return o;
        }
    }
}
