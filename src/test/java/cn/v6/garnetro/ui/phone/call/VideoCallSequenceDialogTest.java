package cn.v6.garnetro.ui.phone.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

import cn.v6.garnetro.R;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import stubserver.Backend;

/**
 * The viewer's video-call queue (jobs-garnetro 29): the dialog lists who waits in the room's queue on
 * the server, and a viewer not in it may ask for a call.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallSequenceDialogTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void showsTheRoomsQueue() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"六间房用户\"}", UserBean.class));
        backend.state.insert("connect_queue", "rid", "20002", "uid", "10003", "flag", "0");
        ChatMsgSocket socket = new ChatMsgSocket(new ChatSocketCallBackImpl(), "10001", "20002");
        waitFor(() -> backend.chat.inRoom("20002").size() == 1);

        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class).setup().get();
        new ViewModelProvider(activity).get(RoomBusinessViewModel.class).getWrapRoomInfo()
                .setValue(JsonParseUtils.json2Obj("{\"roominfoBean\":{\"id\":\"10002\",\"rid\":\"20002\"}}", WrapRoomInfo.class));
        VideoCallSequence sequence = new VideoCallSequence(activity);
        VideoCallSequenceDialog dialog = new VideoCallSequenceDialog(activity, sequence);
        sequence.setCallSequenceView(dialog);
        dialog.showCallSequenceDialog();
        TextView count = dialog.findViewById(R.id.tv_call_sequence_num);
        waitFor(() -> "排麦人数: 1".equals(count.getText().toString()));
        ListView list = dialog.findViewById(R.id.lv_call_sequence);
        assertEquals("舞蹈小美", name(list, 0));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_apply_call).getVisibility());

        backend.state.table("connect_queue").clear();
        socket.stopChatService();
    }

    private static String name(ListView list, int position) {
        // the header is the list's first row
        View row = list.getAdapter().getView(position + 1, null, list);
        return ((TextView) row.findViewById(R.id.tv_call_name)).getText().toString();
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
