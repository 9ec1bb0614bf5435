/*
 * Drives the truth-or-dare dialog fragment inside a bare FragmentActivity, with RxJava's
 * computation and io schedulers replaced by one virtual clock so the countdown never ticks by
 * itself. It parses the game from JSON, shows the dialog under the tag "truth", and reads its two
 * text views. It then recreates the activity and checks that the fragment manager restores the
 * dialog under the same tag with the same texts. The finally block resets the RxJava hooks so
 * later tests get real schedulers again.
 */
package cn.v6.multivideo.dialog;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.multivideo.bean.MultiTruthOrDareGiftBean;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import stubserver.Backend;

/**
 * The truth-or-dare card of a video-date room (nothing in the program opens it yet): the game,
 * its countdown and the task, also after the screen turns.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiTruthOrDareDialogTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theCardStaysAfterTheScreenTurns() {
        MultiTruthOrDareGiftBean gift = JsonParseUtils.json2Obj(
                "{\"content\":{\"name\":\"真心话\",\"duration\":\"60\",\"seatDesc\":\"2号麦\",\"tAlias\":\"阿杰\",\"msg\":\"最难忘的旅行\"}}",
                MultiTruthOrDareGiftBean.class);
        // Both schedulers map to this one TestScheduler, so time moves only when the test advances
        // it, which keeps the countdown at 60 seconds for both checks.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> clock);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            new MultiTruthOrDareDialog(gift).show(controller.get().getSupportFragmentManager(), "truth");
            ShadowLooper.idleMainLooper();
            // Advancing by zero runs only the tasks due at time zero, such as a first immediate
            // emission, without letting a second pass. The looper is idled again to deliver what
            // they emit to the views.
            clock.advanceTimeBy(0, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            MultiTruthOrDareDialog dialog = (MultiTruthOrDareDialog) controller.get().getSupportFragmentManager().findFragmentByTag("truth");
            assertEquals("真心话 倒计时 60 秒", text(dialog, R.id.tv_game_name_and_countdown));
            assertEquals("真心话：阿杰 请2号麦回答：最难忘的旅行", text(dialog, R.id.tv_game_intro));

            // Recreating destroys the first fragment instance, so the dialog has to be looked up
            // again by its tag afterwards.
            controller.recreate();
            ShadowLooper.idleMainLooper();
            clock.advanceTimeBy(0, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            dialog = (MultiTruthOrDareDialog) controller.get().getSupportFragmentManager().findFragmentByTag("truth");
            assertEquals("真心话 倒计时 60 秒", text(dialog, R.id.tv_game_name_and_countdown));
            assertEquals("真心话：阿杰 请2号麦回答：最难忘的旅行", text(dialog, R.id.tv_game_intro));
        } finally {
            controller.pause().stop().destroy();
            RxJavaPlugins.reset();
        }
    }

    private static String text(androidx.fragment.app.DialogFragment dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }
}
