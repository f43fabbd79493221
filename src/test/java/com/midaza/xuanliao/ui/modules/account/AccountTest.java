/*
 * Robolectric tests that drive the login, register, SMS-login, password-reset and agreement
 * screens against the TestEnv server and the IM manager. They check what the screens show and also
 * what the server stored. Each test registers its own new phone number, so no two tests share a
 * user. The helpers at the end click and then run the main looper, fill fields, compare the latest
 * toast, and poll with TestEnv.waitFor for answers that arrive later. They also answer the country
 * picker by building it, clicking a row and feeding its result back to the host.
 */
package com.midaza.xuanliao.ui.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonParser;
import com.amap.api.location.AMapLocationClient;
import com.lt.select_country.LtSelectCountryActivity;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.ui.modules.MainActivity;
import com.midaza.xuanliao.ui.modules.account.old.LoginOldActivity;
import com.midaza.xuanliao.ui.modules.chat.SystemMessageActivity;
import com.midaza.xuanliao.ui.modules.mine.PersonForgetPasswordActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.ui.chat.SystemMessageCloseListener;
import lib.app.core.helper.AppInfoHelper;
import lib.app.core.helper.DeviceInfoHelper;
import server.Store;
import testsupport.TestEnv;

/** The account screens against the server replacement and the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void startServer() {
        TestEnv.server();
    }

    @Test
    public void passwordLoginChecksInputThenLogsInWithDeviceAndPlace() {
        String phone = TestEnv.newPhone();
        String id = TestEnv.register(phone, "pw1");
        // Granting location and fixing a location before the activity is built lets the login send
        // a place and coordinates, which are checked at the end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setLocation(new AMapLocation(31.2, 121.5, "上海", "上海市", "021", "路1号"));
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The checks run in this order: phone first, then password, then the agreement box. Each
        // one blocks the request with its own toast, and only when all three pass does the wrong
        // password reach the server.
        click(a, R.id.frag_login_commit_btn);
        assertToast(a, R.string.input_msg_mobile_number);
        type(a, R.id.frag_login_phone_edit, phone);
        click(a, R.id.frag_login_commit_btn);
        assertToast(a, R.string.input_hint_password);
        type(a, R.id.frag_login_password_edit, "wrong");
        click(a, R.id.frag_login_commit_btn);
        assertToast(a, R.string.login_check_error_prompt);
        a.mReadBox.setChecked(true);
        click(a, R.id.frag_login_commit_btn);
        // The server's rejection arrives asynchronously, so this toast is polled for instead of
        // asserted at once.
        waitToast("Wrong phone number or password");
        type(a, R.id.frag_login_password_edit, "pw1");
        click(a, R.id.frag_login_commit_btn);
        waitStarted(a, MainActivity.class);

        // The IM user that is logged in is the id that register returned.
        assertEquals(id, V2TIMManager.getInstance().getLoginUser());
        assertTrue(a.isFinishing());
        // The device record is keyed by this device's id. From the location set above, place is
        // its third and fourth arguments joined by •, and longitude is its second number, 121.5.
        Store.Device d = TestEnv.server().store.users.get(id).devices.get(DeviceInfoHelper.getDeviceId(a));
        assertEquals("上海•上海市", d.place);
        assertEquals("121.5", d.longitude);
        assertEquals(Build.MODEL, d.phoneType);
        assertTrue(d.version, d.version.startsWith(AppInfoHelper.getVersionName(a)));
        // The location is set through a static method, so it is cleared here to keep it out of
        // later tests.
        AMapLocationClient.setLocation(null);
    }

    @Test
    public void newDeviceIsConfirmedWithSmsCode() {
        String phone = TestEnv.newPhone();
        TestEnv.register(phone, "pw");
        // A first login under another device id comes before this one, and the test then expects
        // this device's login to ask for an SMS code in a popup.
        TestEnv.ok(TestEnv.call("/appuser/login", null, "phone", phone, "password", "pw", "deviceId", "first-phone"));
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.mReadBox.setChecked(true);
        type(a, R.id.frag_login_phone_edit, phone);
        type(a, R.id.frag_login_password_edit, "pw");
        click(a, R.id.frag_login_commit_btn);
        // The popup is the application's latest PopupWindow, and it only appears after the server
        // has answered.
        TestEnv.waitFor(() -> popup() != null && popup().isShowing());
        View v = popup().getContentView();
        // The popup's phone field is filled in with the phone used for the login.
        assertEquals(phone, ((EditText) v.findViewById(R.id.verify_et_phone)).getText().toString());

        v.findViewById(R.id.verify_tv_submit).performClick();
        // Submitting with no code is refused in the popup itself, with the code hint toast.
        assertToast(a, R.string.input_hint_verify_code);
        TextView send = v.findViewById(R.id.verify_tv_send_code);
        String label = send.getText().toString();
        send.performClick();
        waitToast("The code has been sent"); // the screen has the server's answer
        // After the send, the button is disabled and its label differs from the one read before
        // the click.
        assertTrue(!send.isEnabled() && !label.equals(send.getText().toString()));
        ((EditText) v.findViewById(R.id.verify_et_code)).setText(TestEnv.smsCode(phone));
        v.findViewById(R.id.verify_tv_submit).performClick();
        waitStarted(a, MainActivity.class);
    }

    @Test
    public void registerTabWithRegionRegistersAndLogsIn() {
        String phone = TestEnv.newPhone();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.act_login_bar_register_root);
        click(a, R.id.frag_register_commit_btn);
        assertToast(a, R.string.input_msg_mobile_number);
        type(a, R.id.frag_register_phone_edit, phone);
        click(a, R.id.frag_register_commit_btn);
        assertToast(a, R.string.input_hint_verify_code);
        // Any non-empty code passes this check and the password is asked for next, so the request
        // is still not sent.
        type(a, R.id.frag_register_verify_code_edit, "1");
        click(a, R.id.frag_register_commit_btn);
        assertToast(a, R.string.input_hint_password);

        click(a, R.id.act_register_phone_area_code);
        // The +44 entry is the sixth row (index 5) of the picker. The region is stored without the
        // plus, as "44", which is checked at the end.
        pickCountry(a, 5); // 英国 +44
        assertEquals("+44", ((TextView) a.findViewById(R.id.act_register_phone_area_code)).getText().toString());
        click(a, R.id.frag_register_verify_code_get_btn);
        waitToast("The code has been sent");
        type(a, R.id.frag_register_verify_code_edit, TestEnv.smsCode(phone));
        type(a, R.id.frag_register_password_edit, "pw");
        a.mReadBox.setChecked(true);
        click(a, R.id.frag_register_commit_btn);
        waitStarted(a, MainActivity.class);
        assertEquals("44", TestEnv.server().store.userByPhone(phone).region);
    }

    @Test
    public void smsLoginScreen() {
        String phone = TestEnv.newPhone();
        String id = TestEnv.register(phone, "pw");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.frag_login_verify_code_btn);
        // The SMS-login screen is built from the intent the login screen started, so any extras it
        // passes are kept.
        LoginVerifyActivity v = Robolectric.buildActivity(LoginVerifyActivity.class, started(login, LoginVerifyActivity.class))
                .setup().get();

        click(v, R.id.act_login_verify_code_get_btn);
        assertToast(v, R.string.input_msg_mobile_number);
        click(v, R.id.act_login_verify_phone_area_code);
        // Row 0 is the +86 entry.
        pickCountry(v, 0);
        assertEquals("+86", v.txt_region.getText().toString());
        type(v, R.id.act_login_verify_phone_edit, phone);
        click(v, R.id.act_login_verify_code_get_btn);
        waitToast("The code has been sent");
        click(v, R.id.act_login_verify_commit_btn);
        assertToast(v, R.string.input_hint_verify_code);
        type(v, R.id.act_login_verify_code_edit, TestEnv.smsCode(phone));
        click(v, R.id.act_login_verify_commit_btn);
        // Even with a correct code, the login is refused until the agreement box is ticked.
        assertToast(v, R.string.login_check_error_prompt);
        v.mReadBox.setChecked(true);
        click(v, R.id.act_login_verify_commit_btn);
        waitStarted(v, MainActivity.class);
        // The stored IM code equals the user id from register.
        assertEquals(id, AccountManager.instance().getTXCode());
        assertTrue(v.isFinishing());

        // Even when built without an intent, the screen's back button just finishes it.
        LoginVerifyActivity back = Robolectric.buildActivity(LoginVerifyActivity.class).setup().get();
        click(back, R.id.act_login_verify_back);
        assertTrue(back.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReset() {
        String phone = TestEnv.newPhone();
        TestEnv.register(phone, "old");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.frag_login_forget_password_btn);
        PersonForgetPasswordActivity f = Robolectric.buildActivity(PersonForgetPasswordActivity.class,
                started(login, PersonForgetPasswordActivity.class)).setup().get();
        type(f, R.id.act_forget_password_phone_edit, phone);
        click(f, R.id.act_forget_password_verify_code_get_btn);
        waitToast("The code has been sent");
        type(f, R.id.act_forget_password_verify_code_edit, TestEnv.smsCode(phone));
        type(f, R.id.act_forget_password_edit, "new");
        click(f, R.id.act_forget_password_commit_btn);
        // Finishing marks the reset as done, and a direct login with the new password must then be
        // accepted.
        TestEnv.waitFor(f::isFinishing);
        TestEnv.ok(TestEnv.call("/appuser/login", null, "phone", phone, "password", "new", "deviceId", "d"));
    }

    @Test
    public void agreementLinksOpenConfigTexts() {
        Store store = TestEnv.server().store;
        // Each row pairs a screen class with the id of its agreement text.
        Object[][] screens = {{LoginActivity.class, R.id.act_login_user_agreements_txt},
                {LoginVerifyActivity.class, R.id.act_login_verify_user_agreements_txt},
                {PersonForgetPasswordActivity.class, R.id.act_forget_password_user_agreements_txt},
                {RegisterActivity.class, R.id.tv_user_agreements}, {LoginOldActivity.class, R.id.tv_user_agreements}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            TextView text = a.findViewById((Integer) screen[1]);
            ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
            // Each agreement text must carry exactly two links.
            assertEquals(2, spans.length);
            for (ClickableSpan span : spans) {
                // The click is repeated inside waitFor until the screen has started an activity,
                // so a link that opens nothing on the first try gets clicked again.
                TestEnv.waitFor(() -> {
                    span.onClick(text);
                    return shadowOf(a).peekNextStartedActivity() != null;
                });
                Intent intent = started(a, SystemMessageActivity.class);
                // The title decides which text is expected. The privacy title maps to one config
                // key, and any other title must be the user-agreement title, which maps to the
                // other key.
                boolean privacy = a.getString(R.string.title_privacy_policy).equals(intent.getStringExtra("title"));
                assertTrue(privacy || a.getString(R.string.title_user_agreement).equals(intent.getStringExtra("title")));
                assertEquals(store.config.get(privacy ? "yinsixieyi" : "yonghuxieyi"), intent.getStringExtra("content"));
                SystemMessageActivity page = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup().get();
                // The close listener is called with a null view, so it has to work without its
                // argument.
                new SystemMessageCloseListener(page).onClick(null);
                assertTrue(page.isFinishing());
            }
        }
    }

    @Test
    public void otherVersionScreensRegisterAndLogIn() {
        String phone = TestEnv.newPhone();
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(r, R.id.et_register_phone, phone);
        click(r, R.id.tv_get_code);
        waitToast("The code has been sent");
        type(r, R.id.et_register_verification_code, TestEnv.smsCode(phone));
        type(r, R.id.et_register_password, "pw");
        click(r, R.id.register_btn);
        // The register screen finishes once registration is done, and the server then holds a user
        // for the phone.
        TestEnv.waitFor(r::isFinishing);
        assertNotNull(TestEnv.server().store.userByPhone(phone));

        LoginOldActivity old = Robolectric.buildActivity(LoginOldActivity.class).setup().get();
        click(old, R.id.tv_forgot_password);
        // The forgot-password link must start the reset screen; its intent is taken off the queue
        // but not opened.
        started(old, PersonForgetPasswordActivity.class);
        type(old, R.id.et_phone, phone);
        type(old, R.id.et_password, "pw");
        click(old, R.id.login_btn);
        waitStarted(old, MainActivity.class);
        // The IM user id is "tx" followed by the phone.
        assertEquals("tx" + phone, V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void loginElsewhereForcesLogout() {
        String phone = TestEnv.newPhone();
        TestEnv.register(phone, "pw");
        // The app is logged in directly, without the login screen, before MainActivity is built.
        TestEnv.loginApp(phone, "pw");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestEnv.ok(TestEnv.call("/appuser/loginsms", null, "phone", phone));
        // The SMS login under device id another-phone gives that device its own userSig.
        String other = TestEnv.ok(TestEnv.call("/appuser/verifylogin", null, "phone", phone, "code", TestEnv.smsCode(phone),
                "deviceId", "another-phone")); // the other phone logs in, then into IM with its new userSig
        String sig = JsonParser.parseString(other).getAsJsonObject().getAsJsonObject("user").get("userSig").getAsString();
        // Logging in to IM with that userSig under the same user id is what the running app must
        // react to. It then has to finish, show the expected toast, set the IM code to "" and
        // start LoginActivity.
        TestEnv.ok(TestEnv.call("/im/login", null, "userId", "tx" + phone, "userSig", sig));
        TestEnv.waitFor(main::isFinishing);
        assertEquals("您的帐号已在其它终端登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", AccountManager.instance().getTXCode());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessionEndedByAnotherDeviceReturnsToLogin() {
        String phone = TestEnv.newPhone();
        TestEnv.register(phone, "pw");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mReadBox.setChecked(true);
        type(login, R.id.frag_login_phone_edit, phone);
        type(login, R.id.frag_login_password_edit, "pw");
        click(login, R.id.frag_login_commit_btn);
        waitStarted(login, MainActivity.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                started(login, MainActivity.class)).setup();

        // The token belongs to a second session for the same phone, not to the running app.
        String token = TestEnv.token(phone); // a session of another device, which logs out the others
        TestEnv.ok(TestEnv.call("/appconfig/logoutothersms", token, "phone", phone));
        // The logout request carries the code texted to the phone and the id of the device that
        // sends it.
        TestEnv.ok(TestEnv.call("/appconfig/logoutother", token, "code", TestEnv.smsCode(phone), "deviceId", "another-phone"));

        click(main.get(), R.id.main_tab_mine);
        // The first request from the ended session fails, and the app reports it with the network
        // error toast.
        waitToast(main.get().getString(R.string.msg_network_error));
        // Pausing and resuming is what makes the main screen finish and start the login screen.
        main.pause().resume();
        assertTrue(main.get().isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so a toast shown that way can be
        // checked right after click returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void assertToast(Activity a, int stringId) {
        // Only the latest toast is compared, so a click that shows no toast leaves the previous
        // one in place.
        assertEquals(a.getString(stringId), ShadowToast.getTextOfLatestToast());
    }

    private static void waitToast(String text) {
        // This compares literal server messages such as "The code has been sent"; string resources
        // that the screen checks itself are compared with assertToast.
        TestEnv.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits until the activity has started the screen. */
    private static void waitStarted(Activity a, Class<?> screen) {
        TestEnv.waitFor(() -> {
            // peek leaves the intent queued, so started() can still take it and check it
            // afterwards.
            Intent i = shadowOf(a).peekNextStartedActivity();
            return i != null && screen.getName().equals(i.getComponent().getClassName());
        });
    }

    /** The next screen the activity started, which must be the given one. */
    private static Intent started(Activity a, Class<?> screen) {
        // get removes the intent from the queue, so each started activity can be checked only
        // once.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Answers the country picker the host just started with the country of the row. */
    private static void pickCountry(Activity host, int row) {
        // The host must have started the picker for a result just before this call.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        LtSelectCountryActivity picker = Robolectric.buildActivity(LtSelectCountryActivity.class, request.intent).setup().get();
        // The picker's list is the first child of its content view.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(list).performItemClick(row);
        // The picker's result code and data are handed back to the host as if the picker had
        // finished, and the idle runs the work the host posts on receiving it.
        shadowOf(host).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
