/*
 * Checks that leaving a room through LeaveRoomViewModel reports the watch time to the server. The
 * test logs in as user 10001 and calls getInfo for anchor 10002 with a time of 125. It then polls
 * the backend's watch_times table until a row for that anchor with tm 125 appears, and checks that
 * the row belongs to 10001.
 */
package cn.v6.garnetro.viewmodel;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.provider.Provider;
import stubserver.Backend;

/**
 * Leaving a room reports how long the user watched this anchor to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveRoomViewModelTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void leavingReportsTheWatchTime() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // The final assertion expects the row's uid to be 10001, the user this stored token
        // identifies on the backend.
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        new ViewModelProvider(activity).get(LeaveRoomViewModel.class).getInfo(activity, "10002", 125L);

        Map<String, Object> record = null;
        // Polls for up to 20 seconds, every 50 ms, idling the main looper so queued callbacks run;
        // if no row arrives in time, record stays null and the final assertion throws on it.
        long end = System.currentTimeMillis() + 20000;
        while (record == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            // Rows are matched on tm as the string "125", so the long 125L passed in has to reach
            // the table as text.
            for (Map<String, Object> row : backend.state.findAll("watch_times", "ruid", "10002")) {
                if ("125".equals(row.get("tm"))) {
                    record = row;
                }
            }
        }
        assertEquals("10001", String.valueOf(record.get("uid")));
    }
}
