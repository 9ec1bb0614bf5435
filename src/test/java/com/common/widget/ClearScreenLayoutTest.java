/*
 * Drives ClearScreenLayout with synthetic touches to check that a horizontal drag ending left of
 * where it began reports RESTORED to the slide listener, rather than clearing the registered
 * views.
 */
package com.common.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClearScreenLayoutTest {

    /** A drag to the right that the finger brings back past its start stays restored. */
    @Test
    public void dragBackPastTheStartKeepsTheScreen() {
        ClearScreenLayout layout = new ClearScreenLayout(RuntimeEnvironment.getApplication());
        // A 300 by 600 frame gives the layout a width against which drag distances are measured.
        layout.layout(0, 0, 300, 600);
        View chat = new View(layout.getContext());
        layout.addView(chat);
        layout.addClearViews(chat);
        // A one-slot array lets the lambda keep the last state it was given.
        SlideClearScreenState[] last = new SlideClearScreenState[1];
        layout.setOnSlideListener(state -> last[0] = state);

        // Down at x 150, right to 200 (50 past the start), back to 30 (120 left of the start),
        // then up there.
        touch(layout, MotionEvent.ACTION_DOWN, 150);
        touch(layout, MotionEvent.ACTION_MOVE, 200);
        touch(layout, MotionEvent.ACTION_MOVE, 30);
        touch(layout, MotionEvent.ACTION_UP, 30);

        assertEquals(SlideClearScreenState.RESTORED, last[0]);
    }

    /**
     * Each event has equal down and event times and a fixed y of 300, and it is recycled once the
     * view has handled it.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 300, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
