/*
 * Seeds the stub backend with a second user who is an admin of room 20002, logs in as that room's
 * anchor, and opens role management. The admin fragment's list is polled until it holds two rows,
 * and the second row is the seeded admin. The title bar's right button switches to edit mode,
 * which makes that row's remove view visible. Clicking remove must delete the admin row on the
 * server and shrink the list to one. waitFor pumps the main looper between checks and fails the
 * test if the condition never holds.
 */
package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import stubserver.Backend;

/**
 * Role management: the anchor's room admins come from the server, and removing
 * one in edit mode takes him off the room's admins on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void listsTheRoomsAdminsAndRemovesOne() {
        // The users row gives the admin his alias, and the room_admins row ties him to room 20002,
        // the room of the user logged in below.
        backend.state.insert("users", "uid", "10009", "rid", "20009", "alias", "房管小九");
        backend.state.insert("room_admins", "uid", "10009", "rid", "20002");
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // The token and user bean are set before the activity is built, so its requests go out as
        // uid 10002.
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\",\"alias\":\"主播小六\"}", UserBean.class));

        RoomManagerActivity activity = Robolectric.buildActivity(RoomManagerActivity.class).setup().get();
        assertEquals("房间管理", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.adminFragment.getView().findViewById(R.id.lv_role);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // ListView rows exist only after a layout pass; populateItems creates them, so
        // getChildAt(1) returns the admin's row.
        shadowOf(list).populateItems();
        View row = list.getChildAt(1);
        assertEquals("房管小九", ((TextView) row.findViewById(R.id.tv_alias)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_remove).getVisibility());

        activity.findViewById(R.id.titlebar_right).performClick();
        // Rows are laid out again after edit mode is switched on, so the child read below reflects
        // the new remove-view visibility.
        shadowOf(list).populateItems();
        View remove = list.getChildAt(1).findViewById(R.id.tv_remove);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        waitFor(() -> backend.state.find("room_admins", "uid", "10009") == null && list.getAdapter().getCount() == 1);
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
     * round so answers posted from network threads reach the list; the final assert turns a
     * timeout into a failure.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
