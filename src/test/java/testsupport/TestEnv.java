package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;
import com.tencent.qcloud.tim.uikit.component.network.result.LoginResult;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import lib.app.core.helper.DeviceInfoHelper;
import org.robolectric.RuntimeEnvironment;
import server.StubServer;

/** Shared test support: one server replacement per JVM on a free port, waiting, and direct server requests. */
public final class TestEnv {

    private static StubServer server;

    private TestEnv() {
    }

    /** Starts the server once and points the app's URL setting at it; call before the app starts (@BeforeClass). */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("server.url", "http://localhost:" + server.getPort() + "/");
        }
        return server;
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for half a second, for an answer that changes nothing a test can wait for. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Points the app at a port where nothing listens (true), or back at the server URL setting it started with (false). */
    public static void offline(boolean off) {
        EasyHttp.getInstance().setBaseUrl(off ? "http://localhost:1/" : System.getProperty("server.url"));
    }

    /** POSTs form parameters (key, value, ...) to the server, with the token when given, and returns the JSON answer. */
    public static JsonObject call(String path, String token, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server().getPort()
                    + (path.startsWith("/") ? "" : "/") + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static final AtomicInteger PHONES = new AtomicInteger();

    /** A phone number no other test uses. */
    public static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet());
    }

    /** The data of a successful answer; fails the test on a refusal. */
    public static String ok(JsonObject answer) {
        if (answer.get("code").getAsInt() != 200) fail("server refused: " + answer);
        return answer.get("data").isJsonNull() ? null : answer.get("data").isJsonPrimitive()
                ? answer.get("data").getAsString() : answer.get("data").toString();
    }

    /** The last SMS code the server sent to the phone. */
    public static String smsCode(String phone) {
        return ok(call("/test/sms", null, "phone", phone));
    }

    /** Registers the phone through the server's own requests (SMS code, registration); returns the user (IM) id. */
    public static String register(String phone, String password) {
        ok(call("/appuser/registersms", null, "phone", phone, "region", "86"));
        ok(call("/appuser/register", null, "phone", phone, "password", password, "code", smsCode(phone), "region", "86"));
        return "tx" + phone;
    }

    /** A session token of the account, for server calls made as that user. */
    public static String token(String phone) {
        return ok(call("/test/token", null, "phone", phone));
    }

    /** Logs the app in as LoginActivity does (server login from this device, AccountManager.onLogin, TUIKit.login). */
    public static void loginApp(String phone, String password) {
        JsonObject answer = call("/appuser/login", null, "phone", phone, "password", password,
                "deviceId", DeviceInfoHelper.getDeviceId(RuntimeEnvironment.getApplication()));
        LoginResult result = new Gson().fromJson(JsonParser.parseString(ok(answer)).getAsJsonObject().get("user"),
                LoginResult.class);
        AccountManager.instance().onLogin(result);
        AtomicReference<String> done = new AtomicReference<>();
        TUIKit.login(result.getTxCode(), result.getUserSig(), new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                done.set("IM login failed: " + errCode + " " + errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                done.set("");
            }
        });
        waitFor(() -> done.get() != null);
        if (!done.get().isEmpty()) fail(done.get());
    }
}
