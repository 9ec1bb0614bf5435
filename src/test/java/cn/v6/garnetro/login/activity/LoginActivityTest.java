/*
 * Covers the login screen's paths against one Backend started for the class: account and password,
 * empty name and wrong password, the SMS code on the phone page, and a WeChat reply that carries
 * no account. openLogin goes through IntentUtils.gotoLogin and builds the activity from the intent
 * that call started. The logout after each test makes every test start logged out. waitFor is the
 * polling helper that the other test classes import from here.
 */
package cn.v6.garnetro.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.tencent.tmgp.garnetro.wxapi.WXEntryActivity;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Static so the one backend started for the class, and its state, are shared by every test.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void logout() {
        // Without this, UserInfoUtils.isLogin would already be true in the next test, and its
        // waitFor(UserInfoUtils::isLogin) would return at once.
        HandleErrorUtils.logout();
    }

    /** IntentUtils.gotoLogin opens the login screen the manifest names for the action. */
    private LoginActivity openLogin() {
        IntentUtils.gotoLogin();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The started intent is resolved through the package manager, so the check covers the
        // manifest entry that handles it rather than the intent's own fields.
        assertEquals(LoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Polls the condition for up to 400 rounds, each draining the main looper and then sleeping 50
     * ms, so about 20 seconds at most; the sleep gives background requests real time to answer. On
     * timeout it returns without failing, leaving the caller's assertions to report it. If the
     * condition first holds on the fourth check, three rounds run. The final idle then runs
     * anything the last step posted.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** The account page: the password the server stored logs the user in and keeps its token. */
    @Test
    public void passwordLoginLogsTheUserIn() throws Exception {
        LoginActivity activity = openLogin();
        // Page 1 is the account-and-password fragment used below.
        activity.viewPager.setCurrentItem(1);
        View page = activity.loginFragment.getView();
        type(page, R.id.et_username, "六间房用户");
        type(page, R.id.et_password, "pass10001");
        page.findViewById(R.id.registerSelectTag).performClick();
        // Clears the tap guard so the login tap is not dropped for coming right after the tag tap.
        FreshTapGuard.reset();
        page.findViewById(R.id.but_login).performClick();
        waitFor(UserInfoUtils::isLogin);

        assertEquals("10001", UserInfoUtils.getLoginUID());
        // Finds the backend session by the encpass the app saved locally, which ties the app's
        // stored token to uid 10001.
        Map<String, Object> session = backend.state.find("sessions", "encpass", Provider.readEncpass());
        assertEquals("10001", String.valueOf(session.get("uid")));
        assertTrue(activity.isFinishing());
    }

    /** An empty name is stopped before any request; a wrong password shows the server's error. */
    @Test
    public void emptyNameAndWrongPasswordDoNotLogIn() throws Exception {
        LoginActivity activity = openLogin();
        View page = activity.loginFragment.getView();
        page.findViewById(R.id.registerSelectTag).performClick();
        FreshTapGuard.reset();
        // Both fields are still empty here, so the page should refuse with the username-empty
        // toast.
        page.findViewById(R.id.but_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SystemClock.sleep(600); // past the page's double-click guard before the next tap
        assertEquals(activity.getString(R.string.authorization_username_empty), ShadowToast.getTextOfLatestToast());

        type(page, R.id.et_username, "六间房用户");
        type(page, R.id.et_password, "wrong");
        page.findViewById(R.id.but_login).performClick();
        // The wrong-password reply is shown as an alert dialog; the wait ends once one exists.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("用户名或密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(UserInfoUtils.isLogin());
    }

    /** The phone page: the SMS code the server sent logs in a new number as a new account. */
    @Test
    public void smsCodeLoginRegistersTheNumber() throws Exception {
        LoginActivity activity = openLogin();
        // No setCurrentItem call here; the test uses the phone fragment's view directly.
        View page = activity.phoneNumLoginFragment.getView();
        type(page, R.id.id_et_phone_number, "13800001234");
        page.findViewById(R.id.id_view_get_verification_code).performClick();
        // Polls until the backend has stored a code for the number, then reads that code below.
        waitFor(() -> backend.state.find("smscodes", "mobile", "13800001234") != null);
        String code = String.valueOf(backend.state.find("smscodes", "mobile", "13800001234").get("code"));

        type(page, R.id.id_et_identifying, code);
        page.findViewById(R.id.registerSelectTag).performClick();
        page.findViewById(R.id.login).performClick();
        waitFor(UserInfoUtils::isLogin);

        // The new account's alias ends with the number's last four digits: 13800001234 gives 1234.
        assertEquals("手机用户1234", UserInfoUtils.getUserBean().getAlias());
        assertEquals(UserInfoUtils.getLoginUID(),
                String.valueOf(backend.state.find("users", "phone", "13800001234").get("uid")));
    }

    /** WeChat on the device: the sign-in goes to WeChat, whose answer WXEntryActivity hands back with no account. */
    @Test
    public void weChatAnswerWithoutAccountLeavesTheUserOut() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package with WeChat's name makes the package manager report WeChat as
        // present, so the page takes the WeChat path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LoginActivity activity = openLogin();
        View page = activity.loginFragment.getView();
        page.findViewById(R.id.registerSelectTag).performClick();
        FreshTapGuard.reset();
        page.findViewById(R.id.weixin_login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A dialog is showing while the sign-in waits for WeChat's answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The intent the sign-in started is used as the answer that WXEntryActivity receives.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(entry.isFinishing());
        // The entry screen finishing must also dismiss the waiting dialog, while the user stays
        // logged out.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserInfoUtils.isLogin());
    }
}
