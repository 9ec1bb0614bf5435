/*
 * Tests the room login bridge. RoomLoginBridging opens a RoomCommonLoginDialog in a room activity
 * under the tag roomLoginDialog. Its account icon starts LoginActivity, whose password page logs
 * in the user that the class setup seeds. The check goes past the client: the stored token must
 * match a backend session whose uid is that user. Logout after each test and destroying the room
 * controller reset state for later tests.
 */
package cn.v6.garnetro.login.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.LoginActivity;
import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.login.dialog.v2.RoomCommonLoginDialog;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class RoomLoginBridgingTest {

    /**
     * Set once in startBackend so the test can read the backend's sessions table.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        // Seeds user 10433 with status 1 and the password that the test types on the password
        // page.
        backend.state.insert("users", "uid", "10433", "rid", "20433", "alias", "房间登录用户", "username", "房间登录用户",
                "password", "pass10433", "phone", "", "coin6", "0", "wealth", "0", "status", "1", "picuser", "");
    }

    @After
    public void logout() {
        HandleErrorUtils.logout();
    }

    /** In a room the half-screen login opens; its account way leads to the password page, which logs the user in. */
    @Test
    public void halfScreenLoginLogsInWithPassword() throws Exception {
        ActivityController<FragmentActivity> roomController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity room = roomController.get();
        // The dialog is committed asynchronously, so the next line waits for its tag to appear.
        new RoomLoginBridging(new WeakReference<>(room), 0).showLoginDialog();
        LoginActivityTest.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("roomLoginDialog") != null);
        DialogFragment dialog = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("roomLoginDialog");
        // Compares exact classes, so a subclass of RoomCommonLoginDialog would fail this check.
        assertEquals(RoomCommonLoginDialog.class, dialog.getClass());

        dialog.requireView().findViewById(R.id.iv_user_login).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The intent is taken at once with no wait, so the test relies on the click starting
        // LoginActivity synchronously.
        Intent intent = shadowOf(app).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Page 1 of the pager is selected before loginFragment's view is read.
        login.viewPager.setCurrentItem(1);
        View page = login.loginFragment.getView();
        ((EditText) page.findViewById(R.id.et_username)).setText("房间登录用户");
        ((EditText) page.findViewById(R.id.et_password)).setText("pass10433");
        page.findViewById(R.id.registerSelectTag).performClick();
        // Clears the tap guard so the login tap is not dropped as a repeat of earlier taps.
        FreshTapGuard.reset();
        page.findViewById(R.id.but_login).performClick();
        LoginActivityTest.waitFor(UserInfoUtils::isLogin);

        assertEquals("10433", UserInfoUtils.getLoginUID());
        // The session is looked up by the token the client stored, tying the client's login to a
        // server-side session.
        Map<String, Object> session = backend.state.find("sessions", "encpass", Provider.readEncpass());
        assertEquals("10433", String.valueOf(session.get("uid")));
        roomController.destroy(); // the dialog is no longer shown (LoginPageTag) for the tests after it
    }
}
