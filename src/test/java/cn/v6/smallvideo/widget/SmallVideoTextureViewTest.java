/*
 * Checks that adaptVideoSize follows a second video whose width matches the first's but whose
 * height differs, by measuring the view under exact 1080×1920 specs.
 */
package cn.v6.smallvideo.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoTextureViewTest {

    /** The next video has the same width but another height: the view takes the new aspect ratio. */
    @Test
    public void newHeightAloneChangesTheAspect() {
        SmallVideoTextureView view = new SmallVideoTextureView(RuntimeEnvironment.getApplication());
        view.adaptVideoSize(720, 1280);
        view.adaptVideoSize(720, 960);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        assertEquals(1080, view.getMeasuredWidth());
        // 720×960 is 3:4, so at width 1080 the height is 1080 × 960 / 720 = 1440; keeping the
        // first 720×1280 ratio would have given 1920.
        assertEquals(1440, view.getMeasuredHeight());
    }
}
