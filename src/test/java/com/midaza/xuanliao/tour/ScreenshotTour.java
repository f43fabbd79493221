/*
 * Walks through the app with a freshly registered user and writes a PNG of each screen it reaches
 * under target/screens. It covers the login screen, the three main tabs after logging in, and the
 * screen behind each of five rows on the last tab. open() follows the intent the current activity
 * started last and builds that activity. shoot() lets pending work settle and then draws the
 * window at a fixed 1080×1920. Native graphics mode is what makes the drawn bitmaps hold real
 * pixels.
 */
package com.midaza.xuanliao.tour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.midaza.xuanliao.R;
import com.midaza.xuanliao.ui.modules.account.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.TestEnv;

/**
 * Not a test: the README's way to start the server replacement and the app from its launcher and save a
 * screenshot of each screen it shows (target/screens/). Run with -Dtest=ScreenshotTour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotTour {

    @BeforeClass
    public static void startServer() {
        TestEnv.server();
    }

    @Test
    public void tour() throws Exception {
        String phone = TestEnv.newPhone();
        // The password typed into the login form below must match this one for the login to
        // succeed.
        TestEnv.register(phone, "secret1");

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shoot(login, "01-login");
        ((EditText) login.findViewById(R.id.frag_login_phone_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.frag_login_password_edit)).setText("secret1");
        ((LoginActivity) login).mReadBox.setChecked(true);
        // The agreement box is ticked just before this click, so the login request is actually
        // sent.
        login.findViewById(R.id.frag_login_commit_btn).performClick();
        // Login answers asynchronously; peek leaves the started intent queued, so open(login)
        // below can still take it.
        TestEnv.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Activity main = open(login);
        shoot(main, "02-messages");
        main.findViewById(R.id.main_tab_contacts).performClick();
        shoot(main, "03-contacts");
        main.findViewById(R.id.main_tab_mine).performClick();
        shoot(main, "04-mine");
        int[] rows = {R.id.frag_my_qr_code, R.id.frag_my_device_info_root, R.id.frag_my_settings_root,
                R.id.frag_my_user_help_root, R.id.frag_my_feedback_root};
        // File names continue the numbering: row i is saved as "0" + (5 + i), e.g. i = 0 gives
        // "05-" plus the row's resource entry name and i = 4 gives "09-".
        for (int i = 0; i < rows.length; i++) {
            // Each row starts a screen from main, and open(main) builds that screen; main itself
            // stays on the mine tab for the next row.
            main.findViewById(rows[i]).performClick();
            shoot(open(main), "0" + (5 + i) + "-" + main.getResources().getResourceEntryName(rows[i]));
        }
    }

    /** Starts the activity the given one asked for last. */
    private static Activity open(Activity from) {
        // get removes the intent from the queue, so the next call sees the one started after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // The started intent is passed on, so the new activity receives the extras its caller
            // put in.
            return Robolectric.buildActivity(c, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void shoot(Activity activity, String name) throws Exception {
        // Ten rounds each call waitFor with a condition that is already true and then sleep 50 ms,
        // about half a second in all, giving posted work and server answers time to reach the
        // screen before it is drawn.
        for (int i = 0; i < 10; i++) {
            TestEnv.waitFor(() -> true);
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView().getRootView();
        // Measuring and laying out at exactly 1080×1920 gives every shot the same size, whatever
        // size the emulated display has.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // mkdirs does nothing when the folder already exists, and its result is not checked.
        new File("target/screens").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
