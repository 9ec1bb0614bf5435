package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        Backend.start().state.insert("rooms", "rid", "880301", "ruid", "880301", "title", "大厅热门测试房",
                "live", "1", "count", "88888");
    }

    /** First start: the consent dialog comes first; agreeing is remembered and the hall follows with the hot list. */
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

        HallActivity hall = Robolectric.buildActivity(HallActivity.class, next).setup().get();
        View screen = hall.getWindow().getDecorView();
        for (int i = 0; i < 100 && !shows(screen, "大厅热门测试房"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(shows(screen, "大厅热门测试房"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
