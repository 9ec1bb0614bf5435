package cn.v6.garnetro.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {

    /** The backend stand-in, up before the app first reads its host setting (as the other tests). */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The new login page: WeChat login waits for the agreement, then finds no WeChat on the device. */
    @Test
    public void weChatLoginWaitsForTheAgreement() throws Exception {
        ActivityController<NewLoginActivity> page = Robolectric.buildActivity(NewLoginActivity.class).setup();
        NewLoginActivity activity = page.get();

        FreshTapGuard.reset();
        activity.findViewById(R.id.wechat_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.agreementTipsPopup.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.agreement_select_tag).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the page's double-click guard
        activity.findViewById(R.id.wechat_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.authorization_not_install_weixin), ShadowToast.getTextOfLatestToast());
        page.pause().stop().destroy();
    }
}
