/*
 * Drives FullScreenRoomFragment, the first child of a RoomFragment inside BaseRoomActivity, under
 * Robolectric. One test connects the viewer's chat socket to the stub backend, starts the page's
 * voice link and checks that the float shows the viewer waiting. The other sends a synthetic left
 * swipe through the page's root and checks that MyTraceDialog opens. Both tests sign in as 10001,
 * open room 20002 of anchor 10002 and tear the activity down through its controller at the end.
 */
package cn.v6.garnetro.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.v6.room.viewmodel.RoomBusinessViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.callv2.viewmodel.VoiceConnectViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.dialog.room.MyTraceDialog;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.ui.phone.RoomFragment;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.Backend;

/**
 * The room page's voice-link float (a handle the page takes from ARouter): once the viewer asks to
 * join the anchor's voice link, the queue the server sends to the room shows him waiting in the
 * page's float.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomProvidersTest {

    @Test
    public void theVoiceLinkFloatShowsTheViewerWaiting() throws Exception {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"六间房用户\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseRoomActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        // The controller is kept so the activity can be paused, stopped and destroyed at the end.
        ActivityController<BaseRoomActivity> controller = Robolectric.buildActivity(BaseRoomActivity.class, intent).setup();
        BaseRoomActivity activity = controller.get();
        RoomBusinessViewModel business = new ViewModelProvider(activity).get(RoomBusinessViewModel.class);
        // The anchor's room and uid are set in the business view model before the room fragment is
        // added.
        business.setAnchorRid("20002");
        business.setAnchorUid("10002");
        RoomFragment room = new RoomFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, room).commitNow();
        // RoomFragment's first child fragment is the full-screen page under test.
        FullScreenRoomFragment page = (FullScreenRoomFragment) room.getChildFragmentManager().getFragments().get(0);
        ChatMsgSocket socket = new ChatMsgSocket(null, "10001", "20002");
        // Waits until the server lists the viewer in room 20002, so the voice-link request has a
        // connection to answer it.
        waitFor(() -> backend.chat.inRoom("20002").stream().anyMatch(s -> "10001".equals(s.uid)));

        // try/finally, so the socket, the queue row and the activity are cleaned up even if an
        // assertion fails.
        try {
            page.initVoiceConnect();
            RelativeLayout drag = page.requireView().findViewById(R.id.voice_connect_drag_view);
            // The float stays hidden until the viewer has asked to join.
            assertEquals(View.GONE, drag.getVisibility());
            // The request goes through the activity-scoped VoiceConnectViewModel, the same
            // instance the page gets from the activity's provider.
            new ViewModelProvider(activity).get(VoiceConnectViewModel.class).sendVoiceConnect();
            waitFor(() -> drag.getVisibility() == View.VISIBLE);
            // The float's last child carries the waiting text "等待连麦".
            assertEquals("等待连麦", ((TextView) drag.getChildAt(drag.getChildCount() - 1)).getText().toString());
        } finally {
            socket.stopChatService();
            // the voice-link tests take the room's queue as empty
            backend.state.table("voice_connect").removeIf(row -> "20002".equals(row.get("rid")) && "10001".equals(row.get("uid")));
            // the page listens to app-wide events (login, room info refresh): it leaves with its activity
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aLeftSwipeOnThePageOpensTheFootprints() throws Exception {
        Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseRoomActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        ActivityController<BaseRoomActivity> controller = Robolectric.buildActivity(BaseRoomActivity.class, intent).setup();
        RoomFragment room = new RoomFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, room).commitNow();
        FullScreenRoomFragment page = (FullScreenRoomFragment) room.getChildFragmentManager().getFragments().get(0);

        // The gesture detector must be set up before the touches are sent.
        page.initGestureDetector();
        View root = page.requireView();
        // A 1080x1920 layout gives the root a size, so the touches at y 960 fall inside it.
        root.layout(0, 0, 1080, 1920);
        long t = SystemClock.uptimeMillis();
        // Four x positions 200 px apart: a swipe of 600 px to the left along the middle row.
        float[] xs = {900, 700, 500, 300};
        for (int i = 0; i < xs.length; i++) {
            // The first event is DOWN, the last is UP and the two between are MOVE; for the four
            // points that is DOWN, MOVE, MOVE, UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share the down time t and are spaced 16 ms apart; meta state 0, and each
            // event is recycled after dispatch.
            MotionEvent event = MotionEvent.obtain(t, t + i * 16L, action, xs[i], 960, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs the queued work so the dialog opened by the swipe is shown before it is read.
        ShadowLooper.idleMainLooper();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof MyTraceDialog && shown.isShowing());
        controller.pause().stop().destroy();
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms after each failed check,
     * then asserts the condition once more.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
