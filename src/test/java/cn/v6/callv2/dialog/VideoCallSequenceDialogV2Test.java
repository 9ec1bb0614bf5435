/*
 * Robolectric test of the anchor's video-link queue against the Backend. It seeds viewer 10001
 * into connect_queue and joins anchor 10002's chat socket to room 20002. It then builds the queue
 * dialog on a BaseRoomActivity whose RoomBusinessViewModel holds the room and an auth key with
 * utype 9. After the link tap it checks the row, the connect_queue and connect_seats tables, and
 * the CallConnnectBean that RoomVideoLayerViewModel receives. Here row returns null when no queue
 * row exists yet, so waitFor can keep polling for it.
 */
package cn.v6.callv2.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.callv2.R;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.player.viewmodel.RoomVideoLayerViewModel;

import stubserver.Backend;

/**
 * The anchor's video-link queue: a viewer waiting in the room's queue is listed,
 * and the anchor's 抱麦 links him on the server, which the list then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallSequenceDialogV2Test {

    /**
     * Started once for the class; the test seeds and reads tables through state and checks room
     * membership through chat.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void anchorLinksAWaitingViewer() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // The anchor is logged in before the socket, the activity and the dialog are created.
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\",\"alias\":\"主播小六\"}", UserBean.class));
        // viewer 10001 asked for a video link in room 20002
        backend.state.insert("connect_queue", "rid", "20002", "uid", "10001", "flag", "0");
        // A size of exactly 1 means only this socket is in room 20002, so a session left over from
        // another test would keep this wait from passing.
        ChatMsgSocket socket = new ChatMsgSocket(new ChatSocketCallBackImpl(), "10002", "20002");
        waitFor(() -> backend.chat.inRoom("20002").size() == 1);

        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class).setup().get();
        RoomBusinessViewModel room = new ViewModelProvider(activity).get(RoomBusinessViewModel.class);
        room.getWrapRoomInfo().setValue(JsonParseUtils.json2Obj("{\"roominfoBean\":{\"id\":\"10002\",\"rid\":\"20002\"}}", WrapRoomInfo.class));
        // The auth key with utype 9 is set on the shared view model before the dialog is
        // constructed.
        room.getAuthKeyBean().setValue(JsonParseUtils.json2Obj("{\"utype\":9}", AuthKeyBean.class));
        // Obtained from the same activity before the dialog exists, so the test holds the instance
        // whose getCallConnnectBean it waits on later.
        RoomVideoLayerViewModel videoLayer = new ViewModelProvider(activity).get(RoomVideoLayerViewModel.class);
        VideoCallSequenceDialogV2 dialog = new VideoCallSequenceDialogV2(activity, activity, activity);
        dialog.showCallSequenceDialog();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.lv_call_sequence);
        // row is null while the list has no queue row yet, so the condition checks for null before
        // reading the state text.
        waitFor(() -> row(list) != null && "等待抱麦".equals(text(row(list), R.id.lianmai_state)));
        // The name must match the alias the Backend holds for user 10001, which the test itself
        // never sets.
        assertEquals(backend.state.user("10001").get("alias"), text(row(list), R.id.user_name));
        assertEquals(View.VISIBLE, row(list).findViewById(R.id.holde_lian_mai).getVisibility());

        Thread.sleep(300);
        row(list).findViewById(R.id.holde_lian_mai).performClick();
        waitFor(() -> "连麦中...".equals(text(row(list), R.id.lianmai_state)));
        // The tap's effect on the server is checked twice: the queue row's flag becomes "1" and
        // room 20002 gains a seat for 10001.
        assertEquals("1", backend.state.find("connect_queue", "uid", "10001").get("flag"));
        assertTrue(backend.state.findAll("connect_seats", "rid", "20002").stream().anyMatch(seat -> "10001".equals(seat.get("uid"))));
        // the room's video layer hears that the link connected (812), with the linked user
        waitFor(() -> videoLayer.getCallConnnectBean().getValue() != null);
        // The first entry of the userlist in the broadcast must be the linked viewer 10001.
        assertEquals("10001", videoLayer.getCallConnnectBean().getValue().getUserlist().get(0).getUid());

        // Removes the seeded queue rows and 10001's seat from the Backend, then takes the anchor's
        // socket out of the room.
        backend.state.table("connect_queue").clear();
        backend.state.table("connect_seats").removeIf(seat -> "10001".equals(seat.get("uid")));
        socket.stopChatService();
    }

    /** the first row of the queue (after its sticky header) */
    private static View row(RecyclerView list) {
        // Lays out at 720x1200 on every call so the children reflect the adapter before they are
        // scanned for a lianmai_state view.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.lianmai_state) != null) {
                return list.getChildAt(i);
            }
        }
        // Null here, unlike in the voice-link test, lets waitFor keep retrying until the queue row
        // is shown.
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Up to 500 rounds of main-looper idling and 10 ms sleeps, about 5 seconds, then a last check
     * that fails the test.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
