/*
 * Tests the room's rank screen end to end against the stub backend. It logs in as user 10001,
 * opens room 40001 from a bare host activity and clicks the contribution list button. It then
 * builds the rank activity from the intent that click started. The list is laid out again and
 * again until exactly two rows are attached, and the rows are checked in order, the larger amount
 * first. The room controller is torn down in a finally, so it goes through pause, stop and destroy
 * even when an assertion fails.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.layout;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.voicechat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class SessionRankActivityTest {

    /**
     * Set once per class before any test runs; this test reads nothing from it directly.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** The room's contribution list button opens the rank, which lists the room's givers, the largest first. */
    @Test
    public void roomRankListsTheGivers() {
        login("10001");
        // A plain Activity serves only as the launcher whose started intent the shadow records for
        // the next step.
        Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
        SessionActivity.startActivity(hall, "40001");
        ActivityController<SessionActivity> room = Robolectric.buildActivity(SessionActivity.class,
                shadowOf(hall).getNextStartedActivity()).setup();
        try {
            // The rank is reached through the room's own button, so the intent checked here is the
            // one the room builds, extras included.
            room.get().findViewById(R.id.voice_room_contribute_list).performClick();
            Intent intent = shadowOf(room.get()).getNextStartedActivity();
            SessionRankActivity rank = Robolectric.buildActivity(SessionRankActivity.class, intent).setup().get();
            RecyclerView list = rank.findViewById(R.id.rv_rank);
            // Layout is forced on each poll because RecyclerView attaches child views only during
            // layout; returning null keeps the wait going until both rows exist.
            await(() -> {
                layout(rank.getWindow().getDecorView());
                return list.getChildCount() == 2 ? true : null;
            });
            // Row 0 must hold 1200 and row 1 must hold 300, so the test checks the order and not
            // just the content.
            assertEquals("六间房用户", text(list.getChildAt(0), R.id.tv_name));
            assertEquals("1200", text(list.getChildAt(0), R.id.tv_leaf));
            assertEquals("主播小六", text(list.getChildAt(1), R.id.tv_name));
            assertEquals("300", text(list.getChildAt(1), R.id.tv_leaf));
        } finally {
            room.pause().stop().destroy(); // closes the room's socket
        }
    }

    /**
     * Reads a row's TextView by id; a missing id ends in a NullPointerException, which fails the
     * test.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
