package cn.v6.garnetro.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import cn.v6.garnetro.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {

    /** The new login page: WeChat login waits for the agreement, then finds no WeChat on the device. */
    @Test
    public void weChatLoginWaitsForTheAgreement() throws Exception {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();

        activity.findViewById(R.id.wechat_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.agreementTipsPopup.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.agreement_select_tag).performClick();
        Thread.sleep(600); // past the page's double-click guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(R.id.wechat_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.authorization_not_install_weixin), ShadowToast.getTextOfLatestToast());
    }
}
