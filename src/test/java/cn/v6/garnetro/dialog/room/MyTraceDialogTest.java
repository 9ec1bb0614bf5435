/*
 * Checks that the footprint dialog shows rooms the server records as watched and leaves the user
 * out of his own recommendations. The test logs a user in by storing a token and a parsed user,
 * then seeds one watch row in the stub backend. Next it opens MyTraceDialog on a bare activity and
 * polls until both of the dialog's lists have loaded. Finally it reads the bound rows of the third
 * page. Polling runs the main looper between sleeps so that answers from background requests get
 * delivered.
 */
package cn.v6.garnetro.dialog.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import stubserver.Backend;

/**
 * Footprints: the panel lists the rooms the user watched, from the server, on
 * its 足迹 page, and the live rooms recommended to him on the first.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTraceDialogTest {

    /**
     * Started once for the class and shared by every test in it, so each row a test inserts is
     * removed again by that test.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void listsTheWatchedRoomsFromTheServer() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // The dialog's requests need a session token and a current user; the user parsed next has
        // id 10001 and room id 20001.
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        // Seeds one row: user 10001 watched the room of user 10003 for a tm of 600.
        backend.state.insert("watch_times", "uid", "10001", "ruid", "10003", "tm", "600");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyTraceDialog dialog = new MyTraceDialog(activity, activity, false, true);
        dialog.show();
        // Both lists fill from the server, so this waits for each to hold at least one entry
        // before any view is read.
        waitFor(() -> !dialog.traceList.isEmpty() && !dialog.roomRecommendList.isEmpty());
        // Removes only the seeded row, matching on tm as well as uid, once the dialog has loaded
        // it. The shared backend then keeps any other rows of this user.
        backend.state.table("watch_times").removeIf(w -> "10001".equals(w.get("uid")) && "600".equals(w.get("tm")));
        assertEquals("足迹", dialog.titles.get(2));
        // Index 2 is the page whose title was just checked to be the footprint page.
        dialog.viewPager.setCurrentItem(2);
        // The first row's alias must be the one the backend holds for user 10003, the watched
        // room's owner.
        assertEquals(backend.state.user("10003").get("alias"), alias(dialog.traceRecyclerView, 0));
        assertEquals(View.VISIBLE, dialog.traceRecyclerView.getChildAt(0).findViewById(R.id.tv_live_status).getVisibility());
        // a watched room is no reward: only the follow list marks rooms he gave gifts in
        assertEquals(View.GONE, dialog.traceRecyclerView.getChildAt(0).findViewById(R.id.tv_reward_flag).getVisibility());
        // The logged-in user 10001 must never be recommended his own room.
        assertTrue(dialog.roomRecommendList.stream().noneMatch(room -> "10001".equals(room.getUid())));
    }

    /**
     * A RecyclerView that has not been measured and laid out has no child views. It is given a 600
     * by 1200 box so that the row at the requested position is bound before its alias is read.
     */
    private static String alias(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 600, 1200);
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_alias)).getText().toString();
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * Each round runs the main looper's pending tasks and then sleeps 10 ms. After 500 rounds,
     * about five seconds plus task time, the final assert fails the test if the condition still
     * does not hold.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
