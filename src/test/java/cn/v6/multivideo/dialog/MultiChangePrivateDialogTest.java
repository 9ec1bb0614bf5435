/*
 * Connects a bare ChatSocketService to room 20002 as user 10001 and shows the private-room
 * invitation for that room. It checks the title with its countdown and the message text, then taps
 * confirm. It then polls the stub state until room 20002 is marked private and an answer row
 * records uid 10001 with act 1. The finally block removes the room flag, clears the answer table
 * and stops the socket, since the backend lives for the whole class.
 */
package cn.v6.multivideo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.socketcore.SocketResultInterface;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.bean.MultiChangePrivateBean;
import stubserver.Backend;

/**
 * Switching a video-date room to private: the invitation's question shows with its countdown, and
 * opening it sends the answer over the room's chat socket, where the room becomes private.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiChangePrivateDialogTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void openingTheRoomReachesTheServer() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        // Both callbacks are empty because the test needs only the connection, not the incoming
        // messages.
        ChatSocketService socket = new ChatSocketService("20002", new SocketResultInterface() {
            @Override
            public void dispatchMsg(String socketMessage) {
            }

            @Override
            public void onAuthChange(String auth) {
            }
        });
        socket.start();
        // The confirm reaches the server only after the socket has joined; one connection in room
        // 20002 marks that.
        waitFor(() -> backend.chat.inRoom("20002").size() == 1);

        MultiChangePrivateBean bean = new MultiChangePrivateBean();
        bean.setRid("20002");
        bean.setUid("10002");
        bean.setMsg("主播邀请你开启专属房");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MultiChangePrivateDialog dialog = MultiChangePrivateDialog.getInstance(bean);
        dialog.show(activity.getSupportFragmentManager(), "private");
        // DialogFragment.show commits asynchronously, so idling the looper is what makes
        // requireView usable.
        ShadowLooper.idleMainLooper();
        // Right after showing, the title reads the full five seconds; the two spaces are part of
        // the expected text.
        assertEquals("开启专属房  5s", ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("主播邀请你开启专属房", ((TextView) dialog.requireView().findViewById(R.id.tv_content)).getText().toString());

        dialog.requireView().findViewById(R.id.tv_btn_confirm).performClick();
        Map<String, Object> room = backend.state.find("multi_rooms", "rid", "20002");
        try {
            // The server sets the flag only after the socket command arrives, so the test polls.
            waitFor(() -> "1".equals(room.get("private")));
            assertEquals("1", room.get("private"));
            Map<String, Object> answer = backend.state.find("multi_private_answers", "rid", "20002");
            assertEquals("10001", answer.get("uid"));
            assertEquals("1", answer.get("act"));
            // Runs pending main-thread work, the dismissal among it, before isAdded is checked.
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isAdded());
        } finally {
            room.remove("private");
            backend.state.table("multi_private_answers").clear();
            socket.stop();
        }
    }

    /**
     * Gives up after about five seconds of 10 ms rounds; a timeout just returns, and the asserts
     * after it report the failure.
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
    }
}
