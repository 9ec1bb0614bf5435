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

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.v2.HaveAccountLoginActivity;
import cn.v6.garnetro.v6library.bean.SwitchUserBean;
import cn.v6.garnetro.v6library.bean.SwitchUserDataInfo;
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
        SwitchUserDataInfo.saveUser(new SwitchUserBean("10002", "20002", "主播小六", "seed-token-10002", ""));
        Application app = RuntimeEnvironment.getApplication();
        // the full login page's route: its interceptor turns to the saved accounts' page
        ARouter.getInstance().build("/login/fast_login_v2_activity").navigation(app);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HaveAccountLoginActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HaveAccountLoginActivity> controller =
                Robolectric.buildActivity(HaveAccountLoginActivity.class, intent).setup();
        HaveAccountLoginActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();

        Thread.sleep(600); // past the double-click guard that another test's tap set
        page.findViewById(R.id.tv_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
}
