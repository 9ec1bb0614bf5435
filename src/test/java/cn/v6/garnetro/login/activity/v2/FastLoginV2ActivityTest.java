/*
 * Walks the v2 fast-login route through to password login. Once the route resolves, the page must
 * hold CommonLoginFragment, and its account icon starts LoginActivity. A wrong password shows the
 * server's error dialog and leaves the user logged out. The right password then logs in user 10001
 * and finishes the v2 page. Between the two login taps, FreshTapGuard is reset before the first
 * and a 600 ms sleep passes the page's guard before the second. Login state is cleared after each
 * test, and the controller is destroyed at the end.
 */
package cn.v6.garnetro.login.activity.v2;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.LoginActivity;
import cn.v6.garnetro.login.fragment.v2.CommonLoginFragment;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class FastLoginV2ActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void logout() {
        HandleErrorUtils.logout();
    }

    /**
     * Sets text on the EditText with this id inside the given view; the cast fails if the id names
     * another kind of view.
     */
    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Without one-tap login the page shows the common ways; the account way's password login shows
     * the server's error for a wrong password, logs the user in with the right one and closes the page.
     */
    @Test
    public void accountWayLogsInAndClosesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the page routes without a context: ARouter's own is this test's application
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        ARouter.getInstance().build("/login/fast_login_v2_activity").navigation(app);
        // peek leaves the intent queued for the next line; the route passes an interceptor first,
        // so the intent may not be there at once.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null); // past the route's interceptor
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<FastLoginV2Activity> controller = Robolectric.buildActivity(FastLoginV2Activity.class, intent).setup();
        FastLoginV2Activity page = controller.get();
        // Runs the main looper's pending tasks so the fragment commit is done before the container
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.login_container) instanceof CommonLoginFragment);

        page.findViewById(R.id.iv_user_login).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        View account = login.loginFragment.getView();
        type(account, R.id.et_username, "六间房用户");
        type(account, R.id.et_password, "wrong");
        // The agreement is ticked once here and stays ticked for the second login attempt below.
        account.findViewById(R.id.registerSelectTag).performClick();
        // Clears the guard that earlier taps set, so the first login tap is not dropped as a
        // repeat.
        FreshTapGuard.reset();
        account.findViewById(R.id.but_login).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog's text must match the stub server's wrong-password message exactly.
        assertEquals("用户名或密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(UserInfoUtils.isLogin());

        type(account, R.id.et_password, "pass10001");
        SystemClock.sleep(600); // past the page's double-click guard
        account.findViewById(R.id.but_login).performClick();
        // Login finishes asynchronously, so the test waits on the logged-in state rather than a
        // fixed delay.
        waitFor(UserInfoUtils::isLogin);

        assertEquals("10001", UserInfoUtils.getLoginUID());
        // It is the v2 page that must be finishing after login; the password page is finished by
        // hand next.
        assertTrue(page.isFinishing());
        login.finish();
        controller.destroy(); // the page is no longer shown (LoginPageTag) for the tests after it
    }
}
