/*
 * Registers from the login screen. The login screen's register button starts RegisterActivity, and
 * the filled form is first submitted with no code, which must be refused with a toast. The SMS
 * code the backend stored is then entered, and the second submit must create the user and log it
 * in. Afterwards the backend's row for the phone is checked for the password and uid, and the
 * app's user bean for the alias.
 */
package cn.v6.garnetro.login.activity;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.Map;

import cn.v6.garnetro.login.R;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Shared by the tests, so the codes and users they read come from the one backend started for
     * the class.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void logout() {
        // Clears any login after each test, so a later wait on UserInfoUtils.isLogin cannot pass
        // at once.
        HandleErrorUtils.logout();
    }

    private static void type(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Register from the login screen: the code sent to the number makes the account and logs it in. */
    @Test
    public void registerStoresTheAccountAndLogsItIn() throws Exception {
        // an earlier test's login would end the wait for this one's at once
        HandleErrorUtils.logout();
        // Records the login intent; the next started activity taken below is that intent.
        IntentUtils.gotoLogin();
        Application app = RuntimeEnvironment.getApplication();
        // ARouter keeps the Application it was first set up with; each test has a new one
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        // Peeks rather than takes, so the intent is still there for getNextStartedActivity on the
        // next step.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The register intent names its class directly, so the component is compared instead of
        // resolving the intent.
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        type(activity, R.id.et_username, "新用户甲");
        type(activity, R.id.et_password, "pw123456");
        type(activity, R.id.et_phone_area_number, "13800005678");
        activity.findViewById(R.id.registerSelectTag).performClick();
        // Name, password and phone are filled but the code is empty, so the screen should stop
        // with the code-empty toast before any code has been requested.
        activity.findViewById(R.id.but_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.authorization_identifying_code_empty), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.id_view_get_verification_code).performClick();
        // Polls until the backend has stored a code for the number, then types that code into the
        // form.
        waitFor(() -> backend.state.find("smscodes", "mobile", "13800005678") != null);
        type(activity, R.id.id_et_identifying,
                String.valueOf(backend.state.find("smscodes", "mobile", "13800005678").get("code")));
        activity.findViewById(R.id.but_register).performClick();
        // A successful second submit is signalled by the login state, not by the screen finishing.
        waitFor(UserInfoUtils::isLogin);

        // Finds the new user by its phone, because the alias typed is checked on the app side
        // instead.
        Map<String, Object> user = backend.state.find("users", "phone", "13800005678");
        assertEquals("pw123456", user.get("password"));
        assertEquals(String.valueOf(user.get("uid")), UserInfoUtils.getLoginUID());
        assertEquals("新用户甲", UserInfoUtils.getUserBean().getAlias());
    }
}
