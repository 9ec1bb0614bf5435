/*
 * Robolectric test of the anchor's voice-link dialog against the Backend. join first logs in the
 * viewer, and a voice request is sent under that login; join then logs in the anchor, who drives
 * the queue dialog and its settings. Each step is checked against the dialog rows and against the
 * voice_connect and voice_settings tables. Both sockets join room 20002 whatever rid the user bean
 * carries. The finally block removes this room's rows and all settings so later tests do not see
 * them.
 */
package cn.v6.callv2.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import cn.v6.callv2.R;
import cn.v6.callv2.viewmodel.VoiceConnectViewModel;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import stubserver.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The anchor's voice-link management: a viewer who asked for a voice link is listed
 * and the anchor's 抱麦 links him on the server; in the settings the anchor limits who may ask, and
 * the identities he allows are kept on the server, at least one of them.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVoiceCallSequenceDialogTest {

    /**
     * Started once for the class; the test reads and prunes tables through state and checks room
     * membership through chat.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void anchorLinksAViewerAndLimitsWhoMayAsk() throws Exception {
        // ContextHolder must be set before join, because join writes the encpass through
        // ContextHolder.getContext().
        ContextHolder.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // ViewModelProvider on the same activity returns the same RoomBusinessViewModel each time,
        // so anything built on this activity afterwards sees anchor 10002 in room 20002.
        new ViewModelProvider(activity).get(RoomBusinessViewModel.class).getWrapRoomInfo()
                .setValue(JsonParseUtils.json2Obj("{\"roominfoBean\":{\"id\":\"10002\",\"rid\":\"20002\"}}", WrapRoomInfo.class));
        VoiceConnectViewModel voice = new ViewModelProvider(activity).get(VoiceConnectViewModel.class);

        // Declared outside the try so that finally can stop the anchor's socket; it stays null if
        // the test fails before the anchor joins.
        ChatMsgSocket anchor = null;
        try {
            // the viewer asks in room 20002, then the anchor takes over the device
            ChatMsgSocket viewer = join("10001", "20001", "六间房用户");
            try {
                // The request is sent while the viewer's user bean and encpass are current, and
                // the wait polls getRecentWating with anchor id 10002 until it is non-null.
                voice.sendVoiceConnect();
                waitFor(() -> voice.getRecentWating("10002") != null);
            } finally {
                // The viewer's socket is stopped, even if the wait failed, before join switches
                // the login to the anchor.
                viewer.stopChatService();
            }
            // The dialog below is built only after the user bean and encpass belong to the anchor.
            anchor = join("10002", "20002", "主播小六");

            LiveVoiceCallSequenceDialog dialog = new LiveVoiceCallSequenceDialog(activity);
            dialog.showCallSequenceDialog();
            RecyclerView list = (RecyclerView) dialog.findViewById(R.id.lv_call_sequence);
            assertEquals("等待连麦", text(row(list), R.id.lianmai_state));
            assertEquals("六间房用户", text(row(list), R.id.user_name));
            Thread.sleep(300);
            row(list).findViewById(R.id.holde_lian_mai).performClick();
            waitFor(() -> "连麦中...".equals(text(row(list), R.id.lianmai_state)));
            // The tap must reach the server: the voice_connect row for uid 10001 now carries flag
            // "1".
            assertEquals("1", backend.state.find("voice_connect", "uid", "10001").get("flag"));

            dialog.findViewById(R.id.iv_setting).performClick();
            // The option counts as applied only when the button shows as selected and the room's
            // settings row has range "1".
            dialog.findViewById(R.id.rb_allow_below).performClick();
            waitFor(() -> dialog.findViewById(R.id.rb_allow_below).isSelected());
            Map<String, Object> setting = backend.state.find("voice_settings", "rid", "20002");
            assertEquals("1", setting.get("range"));
            RecyclerView parts = (RecyclerView) dialog.findViewById(R.id.rv_categray);
            // The categories list has no children until it is measured and laid out, here by hand
            // at 720x400, and three identity rows are expected.
            parts.measure(0, 0);
            parts.layout(0, 0, 720, 400);
            assertEquals(3, parts.getChildCount());
            // two identities turned off; the last one stays
            for (int i = 0; i < 3; i++) {
                int index = i;
                Thread.sleep(300);
                parts.getChildAt(index).findViewById(R.id.tv_categray).performClick();
                waitFor(() -> {
                    parts.layout(0, 0, 720, 400);
                    // The layout call refreshes the children before each check, and index 2 passes
                    // at once because that identity is expected to stay on.
                    return index == 2 || !parts.getChildAt(index).findViewById(R.id.tv_categray).isSelected();
                });
            }
            // Guard and fans are off and vip stays on, so the saved settings still allow at least
            // one identity.
            assertEquals("0", setting.get("part_guard"));
            assertEquals("0", setting.get("part_fans"));
            assertEquals("1", setting.get("part_vip"));
            assertTrue(parts.getChildAt(2).findViewById(R.id.tv_categray).isSelected());
        } finally {
            // Removes every voice_connect row of room 20002 and all voice settings, which runs
            // even when an assertion failed.
            backend.state.table("voice_connect").removeIf(row -> "20002".equals(row.get("rid")));
            backend.state.table("voice_settings").clear();
            if (anchor != null) {
                anchor.stopChatService();
            }
        }
    }

    /**
     * Switches the process-wide login to the given user, with the encpass built from the uid and
     * the user bean from JSON, and opens that user's chat socket in room 20002. The rid argument
     * reaches only the user bean.
     */
    private static ChatMsgSocket join(String uid, String rid, String alias) throws Exception {
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-" + uid);
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"" + uid + "\",\"rid\":\"" + rid + "\",\"alias\":\"" + alias + "\"}", UserBean.class));
        ChatMsgSocket socket = new ChatMsgSocket(new ChatSocketCallBackImpl(), uid, "20002");
        // Returns only once the Backend lists a session with this uid in room 20002, so anything
        // sent afterwards comes from a joined user.
        waitFor(() -> backend.chat.inRoom("20002").stream().anyMatch(session -> uid.equals(session.uid)));
        return socket;
    }

    /** the first row of the queue (after its sticky header) */
    private static View row(RecyclerView list) {
        // Measures and lays out again on every call so the children match the adapter's latest
        // data; a row is told apart from the header by containing a lianmai_state view.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.lianmai_state) != null) {
                return list.getChildAt(i);
            }
        }
        // Throws instead of returning null, and because an AssertionError is not caught, a waitFor
        // condition that calls row fails at once instead of retrying.
        throw new AssertionError("no row");
    }

    private static String text(View row, int id) {
        // The cast requires id to name a TextView inside the row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between checks, for about 5
     * seconds in all. A final check then fails the test if the condition still does not hold.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
