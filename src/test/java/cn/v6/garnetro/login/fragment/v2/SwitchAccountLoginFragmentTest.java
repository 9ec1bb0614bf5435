/*
 * Covers the login page shown when saved accounts exist, reached through the fast-login route,
 * whose interceptor sends it to HaveAccountLoginActivity. One test taps login without the
 * agreement and expects a dialog with nobody logged in. With the agreement ticked, the saved
 * account 10002 then logs in and the page finishes. The other seeds a user with status -10 and a
 * live session, and expects a CancelLogoutDialogFragment with the page left open. Its finally
 * block removes the saved account, user row and session it added, so they do not reach later
 * tests.
 */
package cn.v6.garnetro.login.fragment.v2;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.Map;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.v2.HaveAccountLoginActivity;
import cn.v6.garnetro.v6library.bean.SwitchUserBean;
import cn.v6.garnetro.v6library.bean.SwitchUserDataInfo;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.CancelLogoutDialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class SwitchAccountLoginFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void logout() {
        HandleErrorUtils.logout();
    }

    /** The login page with saved accounts is theirs: without the agreement it asks for it; with it the chosen account logs in. */
    @Test
    public void chosenSavedAccountLogsIn() throws Exception {
        // The one saved account is what makes the route's interceptor choose the saved-accounts
        // page.
        SwitchUserDataInfo.saveUser(new SwitchUserBean("10002", "20002", "主播小六", "seed-token-10002", ""));
        Application app = RuntimeEnvironment.getApplication();
        // the full login page's route: its interceptor turns to the saved accounts' page
        ARouter.getInstance().build("/login/fast_login_v2_activity").navigation(app);
        // The intent is started only after the interceptor runs; peek keeps it queued for the next
        // line.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HaveAccountLoginActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HaveAccountLoginActivity> controller =
                Robolectric.buildActivity(HaveAccountLoginActivity.class, intent).setup();
        HaveAccountLoginActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the fragment in fl_container attach, so its view holds the login and
        // agreement controls.
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();

        Thread.sleep(600); // past the double-click guard that another test's tap set
        page.findViewById(R.id.tv_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the agreement unticked, the tap opens a dialog instead of logging in; dismissing it
        // clears the screen for the second attempt.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserInfoUtils.isLogin());
        ShadowDialog.getLatestDialog().dismiss();

        page.findViewById(R.id.agreement_select_tag).performClick();
        Thread.sleep(1100); // past the login button's own one-second guard
        page.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "10002".equals(UserInfoUtils.getLoginUID()));

        assertEquals("10002", UserInfoUtils.getLoginUID());
        assertTrue(activity.isFinishing());
        controller.destroy(); // the page is no longer shown (LoginPageTag) for the tests after it
    }

    /** An account being cancelled (status -10) keeps the page open under its cancel-logout notice. */
    @Test
    public void accountBeingCancelledKeepsItsNotice() throws Exception {
        Backend backend = Backend.start();
        // Status -10 is the value under test; the row otherwise carries the same fields as other
        // seeded users, with the password set.
        Map<String, Object> user = backend.state.insert("users", "uid", "10466", "rid", "20466", "alias", "注销中用户",
                "username", "注销中用户", "password", "pass10466", "phone", "", "coin6", "0", "wealth", "0",
                "status", "-10", "picuser", "");
        // A real session token means the saved account's token is accepted, so the test isolates
        // the status as the reason login stops.
        String token = backend.state.newSession("10466");
        SwitchUserDataInfo.saveUser(new SwitchUserBean("10466", "20466", "注销中用户", token, ""));
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/login/fast_login_v2_activity").navigation(app);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<HaveAccountLoginActivity> controller =
                Robolectric.buildActivity(HaveAccountLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        try {
            HaveAccountLoginActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            View page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();

            page.findViewById(R.id.agreement_select_tag).performClick();
            page.findViewById(R.id.tv_login).performClick();
            // The notice is a fragment added to the activity's manager; the wait polls its
            // fragment list until one is present.
            waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof CancelLogoutDialogFragment));

            assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof CancelLogoutDialogFragment));
            // Unlike the successful login above, the page must stay open while the notice is up.
            assertFalse(activity.isFinishing());
        } finally {
            // Cleanup runs in finally, even when an assertion fails, so the -10 account, its row
            // and its session are removed regardless.
            controller.destroy();
            SwitchUserDataInfo.removeUser("10466");
            backend.state.table("users").remove(user);
            // The session is found by the token that newSession returned.
            backend.state.table("sessions").remove(backend.state.find("sessions", "encpass", token));
        }
    }
}
