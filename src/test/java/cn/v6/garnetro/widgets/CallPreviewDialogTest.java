/*
 * Tests CallPreviewDialog end to end. User 10001 joins chat room 20002 over ChatMsgSocket, and a
 * BaseRoomActivity is given room info for anchor 10002. The dialog is then opened on its veil
 * page. Once the veil row fills from the server, the test picks the third entry and applies. It
 * waits for the backend's connect_queue to hold a row for 10001 with veil 2 and flag 0, and checks
 * that the dialog has closed. Every wait goes through waitFor, which idles the main looper.
 */
package cn.v6.garnetro.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.ui.phone.call.VideoCallSequence;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import stubserver.Backend;

/**
 * The viewer's call preview: he picks a veil from the server's list and asks for
 * a video call; the request reaches the room's queue on the server with that veil.
 */
@RunWith(RobolectricTestRunner.class)
public class CallPreviewDialogTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void aVeiledCallRequestJoinsTheQueue() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"六间房用户\"}", UserBean.class));
        // The socket has to be in the room before the request is sent; waitFor holds until the
        // backend counts exactly one member in 20002.
        ChatMsgSocket socket = new ChatMsgSocket(new ChatSocketCallBackImpl(), "10001", "20002");
        waitFor(() -> backend.chat.inRoom("20002").size() == 1);
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class).setup().get();
        // The dialog reads the room from the activity-scoped RoomBusinessViewModel, so the room
        // info is set on that same instance before the dialog is built.
        new ViewModelProvider(activity).get(RoomBusinessViewModel.class).getWrapRoomInfo()
                .setValue(JsonParseUtils.json2Obj("{\"roominfoBean\":{\"id\":\"10002\",\"rid\":\"20002\"}}", WrapRoomInfo.class));

        CallPreviewDialog dialog = new CallPreviewDialog(activity, new VideoCallSequence(activity));
        dialog.show();
        // Page index 1 is the veil page, and its list loads from the server once it is shown.
        dialog.viewPager.setCurrentItem(1);
        // Three children means the none entry plus two veils; the child at index 2 is the one
        // whose veil value 2 is checked in the queue row.
        waitFor(() -> veils(dialog) != null && veils(dialog).getChildCount() == 3);
        veils(dialog).getChildAt(2).performClick();
        dialog.applyButton.performClick();
        // The apply click sends the request asynchronously, and the queue row appearing is the
        // only sign that it was handled.
        waitFor(() -> backend.state.find("connect_queue", "uid", "10001") != null);
        assertEquals("2", backend.state.find("connect_queue", "uid", "10001").get("veil"));
        assertEquals("0", backend.state.find("connect_queue", "uid", "10001").get("flag"));
        assertFalse(dialog.isShowing());

        // Clearing the queue and stopping the socket leave no request or room member behind for
        // other tests.
        backend.state.table("connect_queue").clear();
        socket.stopChatService();
    }

    /** the veil page's row of veils, "none" first */
    private static ViewGroup veils(CallPreviewDialog dialog) {
        // Children are searched by type because their order in the pager need not follow page
        // indices; the veil row is the veil view's first child.
        for (int i = 0; i < dialog.viewPager.getChildCount(); i++) {
            if (dialog.viewPager.getChildAt(i) instanceof CallPreviewVeilView) {
                return (ViewGroup) ((CallPreviewVeilView) dialog.viewPager.getChildAt(i)).getChildAt(0);
            }
        }
        return null;
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Checks up to 500 times, idling the main looper and sleeping 10 ms between checks (about five
     * seconds at most). It then asserts once more, so a timeout fails here rather than at a later
     * step.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
