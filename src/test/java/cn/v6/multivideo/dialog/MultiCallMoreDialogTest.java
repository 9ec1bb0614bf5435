/*
 * Two scenarios for the seat-actions dialog of a video-date room. The first opens a room chat
 * socket as anchor 10002 in room 20002 and waits until the stub chat server counts one connection
 * there. It hands the socket to the activity's MultiRoomDataViewModel, shows the dialog for guest
 * 10003 and taps take-off-mic, then polls the stub state until the room's guest is cleared. The
 * second starts the full RoomControlActivity for the same anchor, waits for his own seat to
 * render, taps it and opens the beauty panel from the dialog. Both undo their effects in finally
 * blocks because the backend state lives for the whole class.
 */
package cn.v6.multivideo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.RoomControlActivity;
import cn.v6.multivideo.fragment.MultiVideoFragment;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;

import com.v6.room.bean.MultiCallBean;
import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

import stubserver.Backend;

/**
 * The anchor of a video-date room opens the actions of the guest's seat and takes the guest off
 * the mic: the command goes over the room's chat socket and the seat is free on the server. On his own
 * seat the actions offer the beauty panel of going live.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiCallMoreDialogTest {

    /**
     * One backend for the whole class; the tests read and change its state map directly.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Before
    public void freshTapGuard() {
        // Cleared before each test so taps made in an earlier test do not carry over into this
        // one's guard.
        FreshTapGuard.reset();
    }

    @Test
    public void theAnchorTakesTheGuestOffTheMic() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10002");
        // The logged-in user is the room's anchor, 10002 in room 20002, so the dialog offers the
        // anchor's actions.
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\"}", UserBean.class));
        MultiVideoSocket socket = new MultiVideoSocket(null, "10002", "20002");
        Map<String, Object> room = backend.state.find("multi_rooms", "rid", "20002");
        // Kept so the finally block can put the seat back for later tests.
        Object guest = room.get("guest");
        try {
            // The command can only reach the server once the socket has joined room 20002, which
            // shows as one connection in that room.
            waitFor(() -> backend.chat.inRoom("20002").size() == 1);
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // The dialog is given only the activity and the room type, so the open socket is
            // shared through this activity-scoped view model before the dialog is built.
            new ViewModelProvider(activity).get(MultiRoomDataViewModel.class).getChatSocket().setValue(socket);

            MultiCallBean seat = new MultiCallBean();
            seat.setMultiUserBean(JsonParseUtils.json2Obj("{\"uid\":\"10003\",\"alias\":\"舞蹈小美\",\"sound\":\"1\"}", MultiUserBean.class));
            MultiCallMoreDialog dialog = new MultiCallMoreDialog(activity, new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE));
            dialog.show(seat, true, true, false);
            // For this guest's seat the exit-mic action shows and the beauty action stays hidden.
            assertEquals(View.VISIBLE, dialog.exitMicView.getVisibility());
            assertEquals(View.GONE, dialog.beautyView.getVisibility());

            dialog.findViewById(R.id.tv_exit_mic).performClick();
            // The server frees the seat only after the socket command arrives, so the test polls
            // instead of asserting at once.
            waitFor(() -> room.get("guest") == null);
            assertNull(room.get("guest"));
        } finally {
            // Restores the guest seat even when an assertion fails, then closes the socket.
            room.put("guest", guest);
            socket.stopChatService();
        }
    }

    @Test
    public void theAnchorOpensTheBeautyPanelOfHisSeat() throws Exception {
        Provider.writeEncpass("seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        try {
            // The page, its current video fragment, the seat adapter with rows and the own-room
            // check all arrive asynchronously; each is checked before the next one is
            // dereferenced.
            waitFor(() -> page(controller) != null && page(controller).mCurVideoFragment != null
                    && page(controller).mCurVideoFragment.mRecyclerView.getAdapter() != null
                    && page(controller).mCurVideoFragment.mRecyclerView.getAdapter().getItemCount() > 0 && page(controller).isLoginUserInOwnRoom());
            MultiVideoFragment page = page(controller);
            RecyclerView seats = page.mCurVideoFragment.mRecyclerView;
            // the anchor's own seat, once the room has told who sits where
            waitFor(() -> "主播小六".equals(hostName(seats)));
            // Child 0 is the anchor's own seat, the one whose name was just awaited.
            seats.getChildAt(0).performClick();
            Dialog actions = ShadowDialog.getLatestDialog();
            assertTrue(actions instanceof MultiCallMoreDialog);
            assertEquals(View.VISIBLE, ((MultiCallMoreDialog) actions).beautyView.getVisibility());

            ((MultiCallMoreDialog) actions).beautyView.performClick();
            // Showing the beauty panel commits a fragment transaction on the main looper, so the
            // looper is idled before the fragment is looked up.
            ShadowLooper.idleMainLooper();
            assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("BeautyDialogFragment"));
        } finally {
            // The activity is torn down even on failure so it does not outlive the test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Measures the seat list at 1080 wide and up to 1920 tall, because Robolectric runs no layout
     * by itself; with no child yet it returns "", so waitFor keeps polling.
     */
    private static String hostName(RecyclerView seats) {
        seats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        seats.layout(0, 0, 1080, 1920);
        return seats.getChildCount() == 0 ? "" : ((TextView) seats.getChildAt(0).findViewById(R.id.tv_guest_name)).getText().toString();
    }

    private static MultiVideoFragment page(ActivityController<RoomControlActivity> controller) {
        // The room's page is the fragment in R.id.room_content, null until the activity has added
        // it.
        return (MultiVideoFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.room_content);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls at most 500 times with 10 ms sleeps, about five seconds, and idles the main looper
        // each round so posted callbacks run. On timeout it returns silently and leaves the
        // failure to the caller's assertions.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
