/*
 * Runs the gift animation controller on a surface whose Robolectric shadow hands out bitmap-backed
 * canvases that record each drawText call, so the tests can see which names a scene drew. playGift
 * puts an AnimSurfaceView in a fresh activity, wires the controller with the single gift scene
 * factory and constant room heights, and queues one gift. The tests then read the draw states the
 * listener collected. One test lets the scene run to its end; the other destroys the surface
 * mid-scene and expects only draw then pause.
 */
package cn.v6.garnetro.surfaceanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceView;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.voicechat.gift.SingleGiftSceneFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnimViewControlTest.DrawingSurfaceView.class)
public class AnimViewControlTest {

    /** A surface whose canvas keeps the text drawn on it; it counts the canvases it hands out. */
    @Implements(SurfaceView.class)
    public static class DrawingSurfaceView extends ShadowSurfaceView {
        /**
         * Static and concurrent so the test thread can read what the drawing side writes; neither
         * list is cleared, so both accumulate across the two tests.
         */
        public static final List<String> texts = new CopyOnWriteArrayList<>();
        public static final AtomicInteger canvases = new AtomicInteger();
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                canvases.incrementAndGet();
                // A new 720 by 600 bitmap per lock; only drawText is replaced, recording the text
                // instead of painting it.
                return new Canvas(Bitmap.createBitmap(720, 600, Bitmap.Config.ARGB_8888)) {
                    @Override
                    public void drawText(String text, float x, float y, Paint paint) {
                        texts.add(text);
                    }
                };
            }
        };

        /**
         * Makes the surface return the recording holder, so every canvas the controller locks
         * comes from it.
         */
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /** A voice gift plays its scene on the single rail, shows who sent it to whom, and ends. */
    @Test
    public void giftScenePlaysAndEnds() throws Exception {
        List<Integer> states = new CopyOnWriteArrayList<>();
        playGift(states);

        // Waits up to about 10 seconds, in 100 passes of 100 ms, for the end state.
        for (int i = 0; i < 100 && !states.contains(AnimViewControl.DRAW_STATE_END); i++) {
            Thread.sleep(100);
        }
        assertEquals(AnimViewControl.DRAW_STATE_DRAW, (int) states.get(0));
        assertTrue(states.contains(AnimViewControl.DRAW_STATE_END));
        assertTrue(DrawingSurfaceView.texts.contains("小六"));
        assertTrue(DrawingSurfaceView.texts.contains("主播"));
    }

    /** The surface goes while a gift plays: the listeners hear the scene paused, not that all ended. */
    @Test
    public void aSurfaceDestroyedMidSceneReportsPauseOnly() throws Exception {
        List<Integer> states = new CopyOnWriteArrayList<>();
        AnimViewControl control = playGift(states);
        // Waits for the first state so the surface is destroyed only after the scene has begun.
        for (int i = 0; i < 100 && states.isEmpty(); i++) {
            Thread.sleep(10);
        }

        control.onSurfaceDestroyed();
        // Leaves half a second for late states, so the exact list check also catches an END
        // reported after the pause.
        Thread.sleep(500);
        assertEquals(List.of(AnimViewControl.DRAW_STATE_DRAW, AnimViewControl.DRAW_STATE_PAUSE), states);
        control.release();
    }

    /** a voice gift from 小六 to 主播 on a single-rail surface, its draw states going to states */
    private static AnimViewControl playGift(List<Integer> states) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnimSurfaceView surfaceView = new AnimSurfaceView(activity);
        activity.setContentView(surfaceView);
        AnimViewControl control = new AnimViewControl(surfaceView, new SingleGiftSceneFactory(), new IRoomParameter() {
            public int getGiftBottomHeightL() { return 0; }
            public int getGiftBottomHeightP() { return 100; }
            public int getChatHeightL() { return 0; }
            public int getChatHeightP() { return 200; }
        });
        // States are appended in the order they are reported, and that order is what the tests
        // compare.
        control.addAnimDrawListener(states::add);
        Gift gift = new Gift();
        gift.setFrom("小六");
        gift.setTo("主播");
        gift.setNum(3);
        gift.setPrice("10");
        gift.setMpic(new Gift.Pic());
        control.addAnimScene(gift);
        return control;
    }
}
