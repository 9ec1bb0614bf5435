/*
 * Two Robolectric tests of the viewer's voice-link dialogs. The first opens a ChatSocketService in
 * room 20002 that hands each message to TcpPipeBus by typeID, logs in viewer 10001, and puts room
 * 20002 with anchor 10002 on the activity's RoomBusinessViewModel. It then requests through the
 * queue dialog and its confirm prompt and cancels through the cancel dialog, checking the
 * voice_connect rows and the dialog texts after each step. The second test shows and closes the
 * queue dialog with no login, room or socket of its own.
 */
package cn.v6.callv2.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.callv2.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.socketcore.SocketResultInterface;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import stubserver.Backend;

/**
 * A viewer's voice link in a show room: the queue dialog's request, once confirmed,
 * puts him in the room's queue, which the dialog then lists; the waiting dialog's cancel takes him
 * out again.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallSequenceDialogTest {

    /**
     * Started once for the class; the first test reads its chat sessions and the voice_connect
     * table.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void requestQueuesTheViewerAndCancelTakesHimOut() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"六间房用户\"}", UserBean.class));
        // the room's chat socket hands each message's content to TcpPipeBus (ChatReceiverManager)
        ChatSocketService socket = new ChatSocketService("20002", new SocketResultInterface() {
            // A message with a content object is posted as that object's JSON, and one without it
            // is posted whole, in both cases under the message's integer typeID.
            @Override
            public void dispatchMsg(String socketMessage) {
                try {
                    JSONObject message = new JSONObject(socketMessage);
                    JSONObject content = message.optJSONObject("content");
                    TcpPipeBus.getInstance().postMsg(message.getInt("typeID"), content == null ? socketMessage : content.toString());
                } catch (Exception e) {
                    // Any parse failure, including a message with no integer typeID, fails the
                    // test instead of being dropped.
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onAuthChange(String auth) {
            }
        });
        // start runs before the try, so the stop in finally only ever applies to a started socket.
        socket.start();
        try {
            // This socket must be the only session in room 20002 before the dialogs act.
            waitFor(() -> backend.chat.inRoom("20002").size() == 1);

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // The room is built from beans rather than JSON: anchor id 10002 and rid 20002.
            RoominfoBean roominfo = new RoominfoBean();
            roominfo.setId("10002");
            roominfo.setRid("20002");
            WrapRoomInfo wrapRoomInfo = new WrapRoomInfo();
            wrapRoomInfo.setRoominfoBean(roominfo);
            new ViewModelProvider(activity).get(RoomBusinessViewModel.class).getWrapRoomInfo().setValue(wrapRoomInfo);

            VoiceCallSequenceDialog sequenceDialog = new VoiceCallSequenceDialog(activity);
            sequenceDialog.showCallSequenceDialog();
            // The apply tap opens an AlertDialog, ShadowAlertDialog.getLatestDialog returns it,
            // and its positive button confirms the request.
            sequenceDialog.findViewById(R.id.tv_apply_call).performClick();
            AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // After one idle of the main looper the queue dialog is already dismissed, before the
            // Backend row is waited for.
            ShadowLooper.idleMainLooper();
            assertFalse(sequenceDialog.isShowing());
            // The confirmed request must produce exactly one voice_connect row in room 20002.
            waitFor(() -> backend.state.findAll("voice_connect", "rid", "20002").size() == 1);
            // The dismissed dialog's count view is still read, and it must come to show one person
            // queuing.
            waitFor(() -> "正在排麦:1人".equals(((TextView) sequenceDialog.findViewById(R.id.maixu_seize_seat)).getText().toString()));

            CancelVoiceCallSequenceDialog cancelDialog = new CancelVoiceCallSequenceDialog(activity);
            cancelDialog.showCallSequenceDialog();
            // The cancel dialog shows the alias from the user bean set at the start of the test.
            assertEquals("六间房用户", ((TextView) cancelDialog.findViewById(R.id.tv_name)).getText().toString());
            cancelDialog.findViewById(R.id.tv_cancel_call).performClick();
            // The tap dismisses the cancel dialog at once, but the row leaves the Backend later,
            // so its removal is waited for.
            assertFalse(cancelDialog.isShowing());
            waitFor(() -> backend.state.findAll("voice_connect", "rid", "20002").isEmpty());
        } finally {
            socket.stop();
            // Removes only 10001's row in room 20002, which covers a run that failed before the
            // cancel step.
            backend.state.table("voice_connect").removeIf(row -> "20002".equals(row.get("rid")) && "10001".equals(row.get("uid")));
        }
    }

    /** the queue dialog's close button (关闭) closes it */
    @Test
    public void closeShutsTheQueueDialog() {
        // Only the context is set up; showing and closing the dialog needs no login, room info or
        // socket.
        ContextHolder.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VoiceCallSequenceDialog sequenceDialog = new VoiceCallSequenceDialog(activity);
        sequenceDialog.showCallSequenceDialog();
        assertTrue(sequenceDialog.isShowing());
        // The close tap must dismiss the dialog synchronously, since no looper idling follows
        // before the check.
        sequenceDialog.findViewById(R.id.tv_call_close).performClick();
        assertFalse(sequenceDialog.isShowing());
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Up to 500 rounds of main-looper idling plus 10 ms sleeps, about 5 seconds, then a final
     * assert on the condition.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
