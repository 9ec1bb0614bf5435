/*
 * Opens the legacy RoomActivity the way the hall does, with the intent that
 * IntentUtils.gotoRoomWithTip starts, and with the hard_codec preference on. When playUrl arrives,
 * the test fires the surface callbacks of the player's SurfaceView by hand. It then points
 * RxJava's computation scheduler at a TestScheduler, presses the take button, and reads
 * SixDecoder's private static RECORDERS map by reflection to find the recording. Advancing the
 * test clock 20 seconds ends the clip; after that the controller is gone and the output file
 * exists. The finally block resets RxJava's plugins.
 */
package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.v6.garnetro.R;
import cn.v6.garnetro.avsolution.common.SixDecoder;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.Backend;

/**
 * Recording a clip in the legacy room: with the hardware decoder, the record
 * controller's take button records the stream that plays; when the clip's time is used up the
 * recording is completed, its file kept, and the controller hides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RoomRecTest.SurfaceViewWithSurface.class)
public class RoomRecTest {

    /** A surface view whose holder has a surface, as a window gives it. */
    @Implements(SurfaceView.class)
    public static class SurfaceViewWithSurface extends ShadowSurfaceView {
        /**
         * The holder returns a real Surface over a SurfaceTexture, so code that asks the holder
         * for its surface gets a non-null one, as it would with a window-backed view.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        /**
         * The class-level Config applies this shadow to every SurfaceView in the test, so the
         * player's view and the callbacks fired below share this holder.
         */
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    @Test
    public void theTakeButtonRecordsThePlayingStream() {
        try {
            Backend.start();
            ContextHolder.init(RuntimeEnvironment.getApplication());
            Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
            UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
            // The hardware-decoder setting is written with commit so that it is stored before the
            // room is created and reads it.
            ContextHolder.getContext().getSharedPreferences("settings", 0).edit().putBoolean("hard_codec", true).commit();
            Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
            IntentUtils.gotoRoomWithTip(hall, "20002", "10002", new SimpleRoomBean("10002", "20002"));
            Intent intent = shadowOf(hall).getNextStartedActivity();
            // The room is built from the intent the hall started, so it gets the same extras as a
            // normal room entry.
            ActivityController<RoomActivity> controller = Robolectric.buildActivity(RoomActivity.class, intent).setup();
            RoomActivity room = controller.get();
            // The play address arrives from the backend asynchronously, and the steps below rely
            // on it.
            waitFor(() -> !TextUtils.isEmpty(room.playUrl));
            // the window gives the hardware player its surface
            FakeSurfaceHolder holder = (FakeSurfaceHolder) ((SurfaceView) ((Fragment) room.player).getView()).getHolder();
            // Robolectric creates no real surfaces, so each callback registered on the holder is
            // told by hand that its surface exists.
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }

            TestScheduler clock = new TestScheduler();
            // The plugin handler applies to each later request for the computation scheduler, so
            // timers that the recording creates after this point run on this clock and move only
            // when it is advanced.
            RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
            assertTrue(room.showRecView());
            View rec = room.findViewById(R.id.room_rec_controller);
            rec.findViewById(R.id.record_take).performClick();
            waitFor(() -> !recorders().isEmpty());
            String[] recorder = recorders().values().iterator().next();
            // Each recorder entry holds the source, the output file and the state; the expected
            // array takes the path from the entry itself, so only the source and the state are
            // really compared.
            assertArrayEquals(new String[]{room.playUrl, recorder[1], "recording"}, recorder);

            // Moves the test clock past the clip's length so the recording completes, as the class
            // comment describes.
            clock.advanceTimeBy(20, TimeUnit.SECONDS);
            waitFor(() -> rec.getVisibility() == View.GONE);
            assertEquals(View.GONE, rec.getVisibility());
            assertTrue(new File(recorder[1]).exists());
            controller.pause().stop().destroy();
        } finally {
            // Runs even when a step fails, so later tests in the same JVM do not keep the frozen
            // clock for computation work.
            RxJavaPlugins.reset();
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<Long, String[]> recorders() {
        try {
            // RECORDERS is private and static, so it is made accessible and read with a null
            // receiver.
            Field field = SixDecoder.class.getDeclaredField("RECORDERS");
            field.setAccessible(true);
            return (Map<Long, String[]>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Each round advances the main looper's clock by 10 ms as well as sleeping 10 ms, so
            // delayed posts come due and background threads get real time, for up to 500 rounds.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
