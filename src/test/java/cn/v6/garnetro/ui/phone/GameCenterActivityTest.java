/*
 * Runs the game center screen under Robolectric against a stub backend started once for the class.
 * It polls the main looper until the game list has loaded, then reads rows and section headers
 * straight from the activity's adapter. Finally it taps each row's action and checks which address
 * the resulting start carries: the app row's download goes to a data URI on the backend, and the
 * game row's action goes to an extra "eventurl" on the backend.
 */
package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import cn.v6.garnetro.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class GameCenterActivityTest {

    /**
     * Shared by the class; its url() gives the base address that both expected links are built on.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** The server's games come first under their header, then the apps, which offer a download; both lead to the server's addresses. */
    @Test
    public void listsTheServersGamesThenItsApps() throws Exception {
        GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        // The list arrives from the backend off the main thread, so this polls up to 300 rounds of
        // about 10 ms (roughly three seconds) and stops as soon as gameItems holds anything; if
        // time runs out, the size assertion below reports it.
        for (int i = 0; i < 300 && activity.gameItems.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, activity.gameItems.size());
        // Rows are built through getView with a null convertView, so each call inflates a fresh
        // row for that position.
        TextView game = (TextView) activity.gameCenterAdapter.getView(0, null, activity.stickyListView)
                .findViewById(R.id.tv_game_name);
        assertEquals("捕鱼达人", game.getText().toString());
        assertEquals("热门游戏", ((TextView) activity.gameCenterAdapter.getHeaderView(0, null, activity.stickyListView)).getText().toString());
        assertEquals("推荐应用", ((TextView) activity.gameCenterAdapter.getHeaderView(1, null, activity.stickyListView)).getText().toString());
        TextView action = activity.gameCenterAdapter.getView(1, null, activity.stickyListView).findViewById(R.id.tv_game_action);
        assertEquals("下载", action.getText().toString());

        // Each getNextStartedActivity call takes the recorded start out of the queue, so the two
        // taps are checked one after the other in the order they are made.
        action.performClick();
        assertEquals(backend.url() + "/apk/xiyou.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.gameCenterAdapter.getView(0, null, activity.stickyListView).findViewById(R.id.tv_game_action).performClick();
        assertEquals(backend.url() + "/h5/game/fish.html", shadowOf(activity).getNextStartedActivity().getStringExtra("eventurl"));
    }
}
