/*
 * A Robolectric test that finds the app's single launcher activity through the package manager
 * instead of naming a class, starts it, and checks the login screen it shows. It checks both tab
 * labels, the login fragment in the container, and an agreement line that names both documents. It
 * then taps the register tab and waits for the register fragment to take the container and for the
 * two tab underlines to swap. The TestEnv server is started once before the test.
 */
package com.midaza.xuanliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.midaza.xuanliao.ui.modules.account.LoginFragment;
import com.midaza.xuanliao.ui.modules.account.RegisterFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testsupport.TestEnv;

/** The app starts from its launcher activity and shows the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        TestEnv.server();
    }

    @Test
    public void launcherShowsLoginWithTabsAndAgreement() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher activity must be declared for this package; with two, the test
        // could not tell which one a user opens.
        assertEquals(1, launchers.size());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and fragments exist before the lookups below.
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(launcher, main).setup().get();

        TextView loginTab = activity.findViewById(R.id.act_login_bar_login_text);
        TextView registerTab = activity.findViewById(R.id.act_login_bar_register_text);
        assertEquals(activity.getString(R.string.label_login), loginTab.getText().toString());
        assertEquals(activity.getString(R.string.label_register), registerTab.getText().toString());
        assertTrue(shown(activity) instanceof LoginFragment);

        String agreement = ((TextView) activity.findViewById(R.id.act_login_user_agreements_txt)).getText().toString();
        // The agreement text itself is the failure message, so a failed check shows what was
        // actually displayed.
        assertTrue(agreement, agreement.contains(activity.getString(R.string.user_agreement))
                && agreement.contains(activity.getString(R.string.privacy_policy)));

        activity.findViewById(R.id.act_login_bar_register_root).performClick();
        // The fragment swap is not checked at once because it may finish only after the click
        // returns, so the test polls until the register fragment is the one shown.
        TestEnv.waitFor(() -> shown(activity) instanceof RegisterFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.act_login_bar_register_line).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.act_login_bar_login_line).getVisibility());
    }

    /** The one fragment visible in the login screen's container. */
    private static Fragment shown(FragmentActivity activity) {
        // If several fragments matched, the last one in the manager's list wins; null means no
        // visible fragment sits in the container.
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Comparing the view's parent with the container restricts the search to fragments
            // placed in the login screen's container, so other visible fragments are ignored.
            if (f.isVisible() && f.getView() != null && f.getView().getParent() == activity.findViewById(R.id.act_login_fragment)) {
                visible = f;
            }
        }
        return visible;
    }
}
