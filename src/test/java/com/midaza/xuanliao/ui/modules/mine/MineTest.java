/*
 * Drives the mine tab and the screens it opens under Robolectric against a test server, checking
 * both what the screens show and what they change on the server. Most tests create a fresh account
 * through the shared TestEnv helpers and log the app in. They then build activities, click their
 * views, and poll with waitFor or waitToast until asynchronous results appear. The opened helper
 * clicks a row, checks which activity the click started and builds that activity from the same
 * intent, so a test can go on inside the screen it reached. State is shared between tests: the
 * logged-in account, the EventBus, conversation lists and the default locale, which one test
 * changes and then restores.
 */
package com.midaza.xuanliao.ui.modules.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestEnv.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.ui.modules.MainActivity;
import com.midaza.xuanliao.ui.modules.account.LoginActivity;
import com.midaza.xuanliao.ui.modules.chat.ChatActivity;
import com.midaza.xuanliao.ui.modules.menu.MyCaptureActivity;
import com.midaza.xuanliao.ui.modules.mine.old.MyWalletActivity;
import com.midaza.xuanliao.ui.modules.mine.person.PersonalDataActivity;
import com.midaza.xuanliao.ui.modules.mine.settings.*;
import com.midaza.xuanliao.ui.modules.mine.wallet.*;
import com.tencent.imsdk.conversation.ConversationManager;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;
import com.tencent.qcloud.tim.uikit.component.eventbus.EmptyEvent;
import com.tencent.qcloud.tim.uikit.component.network.result.LoginResult;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

import lib.app.core.helper.DeviceInfoHelper;

/** The mine tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * The server is started once for every test in the class; each test then registers its own
     * numbers from newPhone.
     */
    @BeforeClass
    public static void startServer() {
        server();
    }

    /**
     * Registers a new account with password secret1 and sets one of its fields through /test/set.
     * Only then does it log the app in, so the app's first load already sees the value. Returns
     * the phone for later server calls.
     */
    private static String login(String key, String value) {
        String phone = newPhone();
        register(phone, "secret1");
        call("/test/set", null, "phone", phone, key, value);
        loginApp(phone, "secret1");
        return phone;
    }

    /**
     * Used where a server call must come from the app's own device, as in the SMS login of the
     * devices test and the password check after a change.
     */
    private static String deviceId() {
        return DeviceInfoHelper.getDeviceId(RuntimeEnvironment.getApplication());
    }

    /**
     * Fails the test unless the answer is a success, then returns its data object.
     */
    private static JsonObject data(JsonObject answer) {
        ok(answer);
        return answer.getAsJsonObject("data");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a row and takes the intent it started; getNextStartedActivity removes it, so
     * successive calls each see their own. It then asserts the intent's target class and builds
     * that activity from the same intent, so extras reach it. The always-true waitFor before the
     * click is the same pass this class uses before other clicks that start screens.
     */
    private static Activity opened(Activity from, View row, Class<? extends Activity> expected) {
        waitFor(() -> true);
        row.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Polls until the latest toast has exactly this text, advancing the main looper by 50 ms on
     * each pass so delayed toasts and callbacks get to run.
     */
    private static void waitToast(String text) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /**
     * Presses the positive button of the most recent dialog, which must be an AlertDialog or the
     * cast fails.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void mineTabShowsTheUserRefreshesAndOpensEachRow() {
        String phone = login("nickname", "Ann");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment index 2 in the main activity's manager is the mine tab, as the cast requires.
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().get(2);
        waitFor(() -> "Ann".equals(mine.txt_nickname.getText().toString()));
        // The nickname is cleared on the server and EmptyEvent(2) makes the tab reload; with no
        // nickname it shows the user code instead.
        call("/test/set", null, "phone", phone, "nickname", "");
        EventBus.getDefault().post(new EmptyEvent(2));
        waitFor(() -> AccountManager.instance().getUserInfo().userCode.equals(mine.txt_nickname.getText().toString()));

        // The personal data screen shows the login phone once its load finishes.
        Activity personal = opened(main, mine.root_user, PersonalDataActivity.class);
        waitFor(() -> phone.equals(text(personal, R.id.personal_phone_txt)));
        opened(main, mine.root_friends, RelativesCircleActivity.class);
        // A second circle activity is built and recreated, to check that restoring state leaves
        // just one fragment in the container.
        RelativesCircleActivity circle = Robolectric.buildActivity(RelativesCircleActivity.class).setup().recreate().get();
        assertEquals(1, circle.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fl_container).count()); // the restored one was replaced
        opened(main, mine.root_money, WalletActivity.class);
        opened(main, mine.root_scan, MyCaptureActivity.class);
        opened(main, main.findViewById(R.id.frag_my_qr_code), QrCodeActivity.class);
        opened(main, mine.root_feedback, FeedbackActivity.class);
        opened(main, mine.root_device, DeviceActivity.class);
        opened(main, mine.root_help, UserHelpActivity.class);
        opened(main, mine.root_settings, MySettingActivity.class);
        Activity service = opened(main, mine.root_customer, OfficialServiceActivity.class);
        // Row i opens a chat with the id tx1000 followed by i + 2, so the buying agent, recharge
        // and transfer rows lead to tx10002, tx10003 and tx10004. waitFor holds each click until
        // the row has its listener.
        int[] rows = {R.id.ll_buying_agent, R.id.ll_prepaid_recharge, R.id.ll_transfer};
        for (int i = 0; i < 3; i++) {
            View row = service.findViewById(rows[i]);
            waitFor(row::hasOnClickListeners);
            row.performClick();
            Intent chat = shadowOf(service).getNextStartedActivity();
            assertEquals("tx1000" + (i + 2), ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        }

        // With customer service enabled, the same row no longer opens the service list. It waits
        // until the account holds the customer code tx10001 and then starts ChatActivity with that
        // id.
        mine.setCustomerServiceEnabled(true);
        waitFor(() -> true);
        mine.root_customer.performClick();
        waitFor(() -> "tx10001".equals(AccountManager.instance().getCustomerTXCode()));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("tx10001", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void qrCodeShowsTheUserAndSavesTheCard() {
        login("nickname", "Ann");
        // With extra_type_int set to 2, the card shows the logged-in user's nickname and formatted
        // user code.
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class,
                new Intent().putExtra("extra_type_int", 2)).setup().get();
        waitFor(() -> "Ann".equals(text(qr, R.id.qr_code_nickname)));
        assertEquals(qr.getString(R.string.profile_id, AccountManager.instance().getUserInfo().userCode),
                text(qr, R.id.tv_qr_code_id));
        // The resolver shadow is primed so the album insert gets a known id, and the stream
        // registered under id 1 catches the image bytes. The card counts as saved only when the
        // success toast appears and some bytes were written.
        ContentResolver resolver = qr.getContentResolver();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        shadowOf(resolver).setNextDatabaseIdForInserts(0);
        shadowOf(resolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), png);
        waitFor(() -> true);
        qr.findViewById(R.id.save_to_album_btn).performClick();
        waitToast(qr.getString(R.string.save_success));
        assertTrue(png.size() > 0);
    }

    @Test
    public void devicesListTheOthersAndLogThemOutAfterTheCode() {
        // The account first logs in by password from a device named old, then by SMS code from
        // this device, so the server knows two devices. The second login's user is handed to
        // AccountManager as if the app had logged in.
        String phone = newPhone();
        register(phone, "secret1");
        ok(call("/appuser/login", null, "phone", phone, "password", "secret1", "deviceId", "old", "phoneType", "Old"));
        ok(call("/appuser/loginsms", null, "phone", phone, "region", "86"));
        JsonObject me = data(call("/appuser/verifylogin", null, "phone", phone, "code", smsCode(phone),
                "deviceId", deviceId(), "phoneType", "ThisPhone"));
        AccountManager.instance().onLogin(new Gson().fromJson(me.get("user"), LoginResult.class));

        DeviceActivity devices = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        RecyclerView others = devices.findViewById(R.id.act_device_recycler_view);
        // This phone fills the header row, and the list holds only the other device.
        waitFor(() -> "ThisPhone".equals(text(devices, R.id.item_login_phone_type)));
        assertEquals(1, others.getAdapter().getItemCount());
        devices.btn_exit.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.dialog_logout_code_edit);
        // Requesting the code is asynchronous; the /test/sms poll waits until the server reports
        // an SMS for the phone before any code is tried.
        dialog.findViewById(R.id.dialog_logout_code_btn).performClick();
        waitFor(() -> call("/test/sms", null, "phone", phone).get("code").getAsInt() == 200);
        // A wrong code shows the server's error toast and keeps the dialog open; the real code
        // closes it and empties the list of other devices.
        code.setText("x");
        dialog.findViewById(R.id.dialog_logout_confirm_btn).performClick();
        waitToast("Wrong verification code");
        assertTrue(dialog.isShowing());
        code.setText(smsCode(phone));
        dialog.findViewById(R.id.dialog_logout_confirm_btn).performClick();
        waitFor(() -> !dialog.isShowing() && others.getAdapter().getItemCount() == 0);

        // With no other device left, pressing exit again only shows an error toast.
        devices.btn_exit.performClick();
        waitToast(devices.getString(R.string.login_out_other_phone_error));
    }

    @Test
    public void feedbackWarnsOrClearsAndHelpOpensOneEntryAtATime() {
        // Submitting empty feedback warns with the hint; non-empty text is sent, confirmed by a
        // toast and cleared from the field.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.mTitleBarLayout.getRightTitle().performClick();
        waitToast(feedback.getString(R.string.hint_add_user_id));
        feedback.mEditText.setText("works");
        feedback.mTitleBarLayout.getRightTitle().performClick();
        waitToast(feedback.getString(R.string.commit_success));
        assertEquals("", feedback.mEditText.getText().toString());

        // Two help entries are added through /test/help before the list loads.
        call("/test/help", null, "bangzhu", "Q1", "fankui", "A1");
        call("/test/help", null, "bangzhu", "Q2", "fankui", "A2");
        RecyclerView list = Robolectric.buildActivity(UserHelpActivity.class).setup().get().findViewById(R.id.user_help_list);
        waitFor(() -> list.getChildCount() >= 2);
        // Each triple holds the row to tap and the expected visibility of the details of rows 0
        // and 1 afterwards. Tapping row 0 opens it. Tapping row 1 opens it and closes row 0.
        // Tapping row 1 again closes it, so at most one entry is open.
        int[][] clicks = {{0, View.VISIBLE, View.GONE}, {1, View.GONE, View.VISIBLE}, {1, View.GONE, View.GONE}};
        for (int[] c : clicks) {
            list.getChildAt(c[0]).performClick();
            waitFor(() -> list.getChildAt(0).findViewById(R.id.tv_detail).getVisibility() == c[1]
                    && list.getChildAt(1).findViewById(R.id.tv_detail).getVisibility() == c[2]);
        }
    }

    @Test
    public void settingsClearChangeThePasswordAndLogOut() throws Exception {
        // A peer logs into IM and sends one text message to this user, so the conversation list is
        // not empty when the history is cleared.
        String phone = login("nickname", "Bo");
        String peer = newPhone();
        register(peer, "secret1");
        String sig = data(call("/appuser/login", null, "phone", peer, "password", "secret1", "deviceId", "p"))
                .getAsJsonObject("user").get("userSig").getAsString();
        String session = data(call("/im/login", null, "userId", "tx" + peer, "userSig", sig)).get("session").getAsString();
        ok(call("/im/message/send", null, "session", session, "userId", "tx" + phone, "elemType", "1", "text", "hi"));
        // A 2048-byte file in the cache dir makes the shown size 2048 / 1024 = 2.00KB; clearing
        // the cache deletes it and the size drops to 0.00KB.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.bin");
        Files.write(cached.toPath(), new byte[2048]);

        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        assertEquals("2.00KB", settings.txt_size.getText().toString());
        settings.findViewById(R.id.act_setting_clear_cache_root).performClick();
        assertEquals("0.00KB", settings.txt_size.getText().toString());
        assertFalse(cached.exists());
        assertFalse(ConversationManager.getInstance().getConversationList().isEmpty());
        waitFor(() -> true);
        // Clearing history needs the dialog's confirm; afterwards the conversation list is empty.
        settings.btn_clear_history.performClick();
        confirm();
        waitToast(settings.getString(R.string.msg_clear_records_success));
        assertTrue(ConversationManager.getInstance().getConversationList().isEmpty());

        // A wrong old password is refused with a toast. The right one makes the screen finish, and
        // a server login with secret2 proves the change.
        Activity password = opened(settings, settings.findViewById(R.id.act_setting_login_password_modify),
                PasswordSettingActivity.class);
        ((EditText) password.findViewById(R.id.password_old_edit)).setText("wrong1");
        ((EditText) password.findViewById(R.id.password_new_edit)).setText("secret2");
        password.findViewById(R.id.password_submit_btn).performClick();
        waitToast("Wrong old password");
        ((EditText) password.findViewById(R.id.password_old_edit)).setText("secret1");
        password.findViewById(R.id.password_submit_btn).performClick();
        waitFor(password::isFinishing);
        ok(call("/appuser/login", null, "phone", phone, "password", "secret2", "deviceId", deviceId()));

        opened(settings, settings.findViewById(R.id.act_setting_login_password_forget), PersonForgetPasswordActivity.class);
        opened(settings, settings.findViewById(R.id.act_setting_black_list), BlackListActivity.class);
        waitFor(() -> true);
        // Signing out needs the confirm, ends the login and starts LoginActivity from the
        // application rather than from the settings screen.
        settings.findViewById(R.id.act_setting_sign_out_btn).performClick();
        confirm();
        waitFor(() -> !AccountManager.instance().isLogin());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Setting extra_data to true hides the logout row.
        MySettingActivity hidden = Robolectric.buildActivity(MySettingActivity.class,
                new Intent().putExtra("extra_data", true)).setup().get();
        assertEquals(View.GONE, hidden.root_logout.getVisibility());
    }

    @Test
    public void paymentLanguageAndIdentityScreensWorkWhenStarted() {
        // The balance 12.5 set on the server is shown with two decimals as 12.50; with no bound
        // cards the count is 0.
        login("money", "12.5");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        assertEquals("12.50", payment.mTvWalletBalance.getText().toString());
        assertEquals("0张", payment.mTvCardCount.getText().toString());
        opened(payment, payment.findViewById(R.id.payment_tv_wallet), MyWalletActivity.class);
        opened(payment, payment.findViewById(R.id.payment_tv_bink_card), BindCardActivity.class);
        opened(payment, payment.findViewById(R.id.payment_tv_recharge), WalletRechargeActivity.class);
        opened(payment, payment.findViewById(R.id.payment_tv_packet_records), RedPacketRecordsActivity.class);
        // Withdrawal opens the same activity as recharge, told apart only by its note text.
        Activity withdraw = opened(payment, payment.findViewById(R.id.payment_tv_withdrawl), WalletRechargeActivity.class);
        waitFor(() -> "Withdrawal instructions".equals(text(withdraw, R.id.wallet_note_txt)));

        LanguageSettingActivity language = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        // Checking Chinese restarts MainActivity and changes the JVM default locale, so the old
        // locale is saved and restored for later tests. Checking the other option throws.
        Locale before = Locale.getDefault();
        language.mLanguageGroup.check(R.id.rb_language_zh);
        waitFor(() -> shadowOf(language).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Locale.SIMPLIFIED_CHINESE, Locale.getDefault());
        Locale.setDefault(before);
        assertThrows(RuntimeException.class, () -> language.mLanguageGroup.check(R.id.rb_language_other));

        // Without verified_status the screen shows the unverified state, and submitting returns
        // RESULT_OK with type 3 to the caller. With it set, the verified state shows.
        VerifiedIDCardActivity undone = Robolectric.buildActivity(
                com.midaza.xuanliao.ui.modules.mine.person.VerifiedIDCardActivity.class).setup().get();
        assertEquals(View.VISIBLE, undone.root_undone.getVisibility());
        assertEquals(View.GONE, undone.root_done.getVisibility());
        undone.btn_submit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(undone).getResultCode());
        assertEquals("3", shadowOf(undone).getResultIntent().getStringExtra("type"));
        VerifiedIDCardActivity done = Robolectric.buildActivity(VerifiedIDCardActivity.class,
                new Intent().putExtra("verified_status", true)).setup().get();
        assertEquals(View.VISIBLE, done.root_done.getVisibility());
    }
}
