/*
 * Builds a countdown view on a bare activity with no surface attached, starts a countdown of 0,
 * and polls until its end callback has run. The view's thread is then stopped whether or not the
 * wait succeeded.
 */
package cn.v6.garnetro.widgets.phone;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimeSurfaceViewTest {

    /** A countdown that runs out before its surface is ready still reports its end. */
    @Test
    public void endIsReportedWithoutSurface() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownTimeSurfaceView view = new CountDownTimeSurfaceView(activity, null);
        AtomicBoolean ended = new AtomicBoolean();
        // The length is 0, so the test depends only on the end callback firing on a view that
        // never got a surface.
        view.startCountDownTime(0, () -> ended.set(true));
        try {
            waitFor(ended::get);
            assertTrue(ended.get());
        } finally {
            // Runs even when the wait or the assertion throws, so the view's thread does not
            // outlive the test.
            view.releaseThread();
        }
    }
}
