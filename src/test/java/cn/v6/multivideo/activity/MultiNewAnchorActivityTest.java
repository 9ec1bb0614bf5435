/*
 * Opens the new-anchor page by its route and waits for its list to fill. It then checks that the
 * list holds two items, the PK pair and one room, and that tapping the room's row starts an
 * activity for room 20005. The test writes no session of its own and only starts the backend.
 */
package cn.v6.multivideo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;

import cn.v6.garnetro.login.activity.LoginActivityTest;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

/**
 * The new anchors, opened by the route the room list's new-anchor row takes: only the new anchors'
 * rooms show (after the page's PK pair).
 */
@RunWith(RobolectricTestRunner.class)
public class MultiNewAnchorActivityTest {

    @BeforeClass
    public static void startBackend() {
        // The returned instance is not kept, because this test reads nothing from the backend's
        // tables.
        Backend.start();
    }

    @Test
    public void showsOnlyTheNewAnchorsRooms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/garnetro/new_anchor").navigation(app);
        LoginActivityTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null); // past ARouter's interceptors
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The route has to resolve to this activity before it is built from the intent.
        assertEquals(MultiNewAnchorActivity.class.getName(), intent.getComponent().getClassName());
        MultiNewAnchorActivity activity = Robolectric.buildActivity(MultiNewAnchorActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Polls up to 500 times, 10 ms each, for an adapter with items. Nothing is asserted here;
        // the item count assertion below fails if the list never filled.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Lays the list out at 1080 wide and up to 1920 tall, so row 1 has a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // the one room is 20005, of the new anchor 阿杰: its row opens it
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        LoginActivityTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The tapped row must start its room with rid 20005 in the extras.
        assertEquals("20005", shadowOf(app).getNextStartedActivity().getStringExtra("rid"));
    }
}
