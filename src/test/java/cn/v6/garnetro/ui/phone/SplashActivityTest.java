package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.Backend;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** First start: the consent dialog comes first; agreeing is remembered and the hall follows. */
    @Test
    public void agreeingToThePolicyLeadsToTheHall() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        consent.findViewById(R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper(SplashActivity.WAIT_FOR_AD_MS, TimeUnit.MILLISECONDS);

        assertFalse((boolean) LocalKVDataStore.get("show_privacy_policy", true));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("cn.v6.garnetro.ui.phone.HallActivity", next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    /** Disagreeing closes the app without opening the hall; the dialog shows again next time. */
    @Test
    public void disagreeingClosesWithoutTheHall() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        ShadowLooper.idleMainLooper(SplashActivity.WAIT_FOR_AD_MS, TimeUnit.MILLISECONDS);

        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertTrue((boolean) LocalKVDataStore.get("show_privacy_policy", true));
    }
}
