/*
 * Checks that the old IM home lists each contact only once, with the latest message between that
 * contact and the logged-in user. The backend is seeded once for the class. The test then logs in,
 * starts the page and polls until the list fills.
 */
package cn.v6.garnetro.ui.IM;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.xiuchang.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class IMHomeActivityTest {

    @BeforeClass
    public static void startBackend() {
        // One user has a session, a second user is the contact, and two messages pass between them
        // in opposite directions.
        Backend backend = Backend.start();
        backend.state.insert("users", "uid", "11901", "rid", "21901", "alias", "旧私信用户", "coin6", "0", "wealth", "0", "picuser", "");
        backend.state.insert("sessions", "encpass", "seed-token-11901", "uid", "11901");
        backend.state.insert("users", "uid", "11902", "rid", "21902", "alias", "老朋友", "coin6", "0", "wealth", "0", "picuser", "");
        backend.state.insert("oldim_messages", "fid", "11902", "tid", "11901", "msg", "早上好", "tm", "100", "read", "0");
        // This reply has tm 200, later than the greeting's 100, so it is the message the single
        // row must show.
        backend.state.insert("oldim_messages", "fid", "11901", "tid", "11902", "msg", "你好", "tm", "200", "read", "1");
    }

    /** The message list shows each contact's last message that the IM socket server kept for the user. */
    @Test
    public void messageListShowsTheContactsLastMessage() throws Exception {
        MeTestSupport.login("11901", "21901");
        ActivityController<IMHomeActivity> controller = Robolectric.buildActivity(IMHomeActivity.class).setup();
        IMHomeActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.listView);
        // This runs at most 200 rounds. Each round advances the main looper by 100 ms and also
        // sleeps 20 ms of real time, so work done off the main thread can post back. If the list
        // never fills, the loop simply ends and the assertion below fails.
        for (int i = 0; i < 200 && (list.getVisibility() != View.VISIBLE || list.getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Both messages belong to the same contact, 11902, so they fold into one row.
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("老朋友", ((TextView) row.findViewById(R.id.tv_alias)).getText().toString());
        assertEquals("你好", ((TextView) row.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        // the IM socket outlives the test: the page stops listening to it, as when it is left
        controller.destroy();
    }
}
