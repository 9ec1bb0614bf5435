/*
 * Drives SplashActivity against the shared backend. The consent tests take the agree and disagree
 * paths and check the stored show_privacy_policy flag, the next started activity and finishing;
 * the agree path goes on to build HallActivity from that intent and follow its ranking sub-menu.
 * The start-ad test lists an ad whose PNG the backend serves and waits for one start to save two
 * files under files/splash. It then checks that skip on a later start opens the hall without
 * ad_jump and that tapping the ad reaches RoomActivity for the ad's uid.
 */
package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import stubserver.Backend;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Seeds one live room so the hall's hot list has a row to wait for; removeRoom matches it
        // again by the same rid.
        Backend.start().state.insert("rooms", "rid", "880301", "ruid", "880301", "title", "大厅热门测试房",
                "live", "1", "count", "88888");
    }

    /** the backend is shared by the tests: its live room goes again */
    @AfterClass
    public static void removeRoom() {
        Backend backend = Backend.start();
        // Locking state around removeIf keeps the removal apart from any other code that
        // synchronizes on the same object while touching the table.
        synchronized (backend.state) {
            backend.state.table("rooms").removeIf(room -> "880301".equals(room.get("rid")));
        }
    }

    /**
     * First start: the consent dialog comes first; agreeing is remembered and the hall follows with the hot list, whose
     * sub-menu 排行 opens the ranking page.
     */
    @Test
    public void agreeingToThePolicyLeadsToTheHall() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Until the dialog is answered no next screen is started.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        consent.findViewById(R.id.tv_agree).performClick();
        // Advances the main looper's clock by WAIT_FOR_AD_MS so tasks posted with delays up to
        // that length run before the started intent is read.
        ShadowLooper.idleMainLooper(SplashActivity.WAIT_FOR_AD_MS, TimeUnit.MILLISECONDS);

        // The default passed is true, so reading false shows that the agree tap stored the flag.
        assertFalse((boolean) LocalKVDataStore.get("show_privacy_policy", true));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("cn.v6.garnetro.ui.phone.HallActivity", next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());

        ActivityController<HallActivity> hallController = Robolectric.buildActivity(HallActivity.class, next).setup();
        try {
            HallActivity hall = hallController.get();
            View screen = hall.getWindow().getDecorView();
            // Up to 100 rounds of 100 ms looper time plus a 10 ms real sleep, since the hot list
            // arrives from the backend asynchronously; the loop waits for both texts but only the
            // room title is asserted.
            for (int i = 0; i < 100 && !(shows(screen, "大厅热门测试房") && shows(screen, "排行")); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            assertTrue(shows(screen, "大厅热门测试房"));

            HallActivityTest.find(screen, "排行").performClick(); // the hot list's row of sub-menus
            Intent ranking = shadowOf(hall).getNextStartedActivity();
            assertEquals(RankingListActivity.class.getName(), ranking.getComponent().getClassName());
            // The ranking page is built from the intent the hall started, so any extras the hall
            // set reach it.
            View rows = Robolectric.buildActivity(RankingListActivity.class, ranking).setup().get().getWindow().getDecorView();
            for (int i = 0; i < 100 && !shows(rows, "舞蹈小美"); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            assertTrue(shows(rows, "舞蹈小美")); // a live anchor, ranked by viewers
        } finally {
            hallController.pause().stop().destroy(); // its IM tab and me page would hear later tests' logins
        }
    }

    private static boolean shows(View view, String text) {
        return HallActivityTest.find(view, text) != null;
    }

    /** Disagreeing closes the app without opening the hall; the dialog shows again next time. */
    @Test
    public void disagreeingClosesWithoutTheHall() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        ShadowLooper.idleMainLooper(SplashActivity.WAIT_FOR_AD_MS, TimeUnit.MILLISECONDS);

        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // With true as the default, true here means the disagree tap did not store false, so the
        // dialog shows on the next start.
        assertTrue((boolean) LocalKVDataStore.get("show_privacy_policy", true));
    }

    /**
     * A start ad that the server lists is kept in the app's own folder on one start and shown on the next: its skip goes
     * on to the hall, and a tap opens the hall with the ad's room, which the hall opens by its anchor.
     */
    @Test
    public void theStartAdKeptOnOneStartShowsOnTheNext() throws Exception {
        Backend backend = Backend.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 90×160 RGB image is encoded to PNG in memory so the backend serves real image
        // bytes at the ad's URL.
        ImageIO.write(new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB), "png", png);
        Map<String, Object> picture = backend.state.insert("files", "path", "/splash/start-ad.png", "bytes", png.toByteArray());
        String url = backend.url() + "/splash/start-ad.png";
        // fseventpic and picDownloadUrl both point at the served PNG; touid 10002 is the value
        // later expected as toUid in ad_jump and as ruid on the room intent.
        Map<String, Object> ad = backend.state.insert("start_ads", "type", "1", "etm", "4102444800", "showtm", "3",
                "touid", "10002", "title", "小六的直播间", "fseventpic", url, "picDownloadUrl", url);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
            File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "splash");
            // Polls up to 200 rounds of 50 ms looper time and a 50 ms sleep until the folder holds
            // two entries; list() is null while the folder does not exist, hence the null checks.
            for (int i = 0; i < 200 && (kept.list() == null || kept.list().length < 2); i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            assertEquals(2, kept.list() == null ? 0 : kept.list().length); // the list and the picture

            // A new activity instance has to find the ad in what the first start saved.
            SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ImageView adPicture = second.findViewById(R.id.iv_splash_ad);
            for (int i = 0; i < 100 && adPicture.getVisibility() != View.VISIBLE; i++) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            assertNotNull(adPicture.getDrawable());
            second.findViewById(R.id.tv_splash_skip).performClick();
            Intent next = shadowOf(second).getNextStartedActivity();
            assertEquals(HallActivity.class.getName(), next.getComponent().getClassName());
            // Skip starts the hall without the ad_jump bundle.
            assertNull(next.getBundleExtra("ad_jump"));

            SplashActivity third = Robolectric.buildActivity(SplashActivity.class).setup().get();
            for (int i = 0; i < 100 && third.findViewById(R.id.iv_splash_ad).getVisibility() != View.VISIBLE; i++) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            // Tapping the ad frame is what attaches ad_jump carrying the ad's uid.
            third.findViewById(R.id.fl_splash_ad).performClick();
            next = shadowOf(third).getNextStartedActivity();
            assertEquals("10002", next.getBundleExtra("ad_jump").getString("toUid"));
            ActivityController<HallActivity> hall = Robolectric.buildActivity(HallActivity.class, next).setup();
            // Building the hall from the intent with ad_jump is enough for it to start the room at
            // once, with no tap.
            Intent room = shadowOf(hall.get()).getNextStartedActivity();
            assertEquals("10002", room.getStringExtra("ruid"));
            ActivityController<RoomActivity> opened = Robolectric.buildActivity(RoomActivity.class, room).setup();
            try {
                View page = opened.get().findViewById(R.id.content_layout);
                for (int i = 0; i < 300 && !shows(page, "主播小六"); i++) {
                    ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                    Thread.sleep(10);
                }
                assertTrue(shows(page, "主播小六")); // the anchor's room, its number taken from the room info
            } finally {
                opened.pause().stop().destroy();
                hall.pause().stop().destroy();
            }
        } finally {
            // The exact inserted maps are removed so later splash starts are not offered this ad
            // or its picture.
            backend.state.table("start_ads").remove(ad);
            backend.state.table("files").remove(picture);
        }
    }
}
