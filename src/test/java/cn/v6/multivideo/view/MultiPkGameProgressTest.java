package cn.v6.multivideo.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The PK score bar: each side takes its share of the bar's width, and a new score moves the split
 * on a bar that is already on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPkGameProgressTest {

    @Test
    public void aNewScoreMovesTheSplitOfAShownBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiPkGameProgress bar = new MultiPkGameProgress(activity);
        activity.setContentView(bar);
        layOut(bar);
        bar.setPkNum(50, 50);
        layOut(bar);
        assertEquals(500, bar.leftView.getWidth());

        bar.setPkNum(30, 70);
        layOut(bar);
        assertEquals(300, bar.leftView.getWidth());
        assertEquals(700, bar.rightView.getWidth());
    }

    private static void layOut(View bar) {
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 20);
    }
}
