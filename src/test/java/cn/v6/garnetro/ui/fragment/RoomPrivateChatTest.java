/*
 * Runs the room's private chat against the stub backend's chat server. Each test signs in as 10001
 * and opens BaseRoomActivity for room 20002 of anchor 10002. enterRoom fills the activity's
 * RoomBusinessViewModel with that room, then the viewer's ChatMsgSocket is connected. A
 * YoungRoomFragment is added and initRoomChat creates the private chat handle. The first test also
 * connects a ChatSocketService as the anchor and records what it receives. The other two flip the
 * receive-message switch and check SettingManager, the server's private_chat_pms table and the
 * dialog. Each test destroys the handle and stops its sockets at its end.
 */
package cn.v6.garnetro.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.chat.dialog.PrivateChatDialog;
import cn.v6.garnetro.R;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.socketcore.SocketResultInterface;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import stubserver.Backend;

/**
 * The room's private chat: from the room page's own handle (initRoomChat), a viewer
 * opens a conversation with the anchor and sends a line from the private input box; it goes over
 * the room's chat socket, the server delivers it to the anchor's connection in the room and back to
 * the viewer, and it shows in the conversation and, back on the list, as the anchor's last line.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPrivateChatTest {

    @Test
    public void aPrivateLineReachesTheAnchorAndShowsInTheList() throws Exception {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // The token is written before the user bean and the activity, so the room's connections
        // are made as 10001.
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"六间房用户\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseRoomActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class, intent).setup().get();
        // The room info is posted before the socket and fragment are created, so the chat sees
        // room 20002 of 10002.
        enterRoom(activity);

        // the viewer's and the anchor's connections in room 20002
        activity.mChatMsgSocket = new ChatMsgSocket(null, "10001", "20002");
        // A CopyOnWriteArrayList, so the test thread can read it while the anchor's socket
        // callback appends to it.
        List<String> anchorReceived = new CopyOnWriteArrayList<>();
        // The anchor's own connection to room 20002, with its uid, token and the role "anchor";
        // every message delivered to it is recorded.
        ChatSocketService anchor = new ChatSocketService("10002", "seed-token-10002", "20002", "anchor", new SocketResultInterface() {
            @Override
            public void dispatchMsg(String socketMessage) {
                anchorReceived.add(socketMessage);
            }

            @Override
            public void onAuthChange(String auth) {
            }
        });
        anchor.start();
        // Sending starts only after the server lists the anchor in the room, so the line has a
        // connection to reach.
        waitFor(() -> backend.chat.inRoom("20002").stream().anyMatch(s -> "10002".equals(s.uid)));

        YoungRoomFragment room = new YoungRoomFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, room).commitNow();
        // initRoomChat creates mPrivateChatDialogHandle; the calls below need the fragment to be
        // added first.
        room.initRoomChat();
        // The uid names the conversation's peer; the name comes back on the list row as "主播小六
        // (主播)".
        UserInfoBean anchorInfo = new UserInfoBean();
        anchorInfo.setUid("10002");
        anchorInfo.setUname("主播小六");
        room.mPrivateChatDialogHandle.showConversationAndInputDialog(anchorInfo);
        ShadowLooper.idleMainLooper();

        // The latest dialog is the input box, opened on top of the conversation.
        Dialog input = ShadowDialog.getLatestDialog();
        EditText edit = input.findViewById(R.id.et_room_input);
        edit.setText("主播你好");
        // The cursor goes to the end, so the emoji code follows the text: "主播你好" has 4 characters
        // and the code starts at index 4, as the span check confirms.
        edit.setSelection(edit.length());
        // the expression keyboard offers the shipped emoji; a tap puts its code in the input
        input.findViewById(R.id.tv_room_input_expression).performClick();
        ShadowLooper.idleMainLooper();
        // The keyboard's emoji cells are found by content description, the code "[微笑]".
        View smile = find(input.findViewById(R.id.ek_room_input_expression), "[微笑]");
        smile.performClick();
        input.findViewById(R.id.tv_room_input_send).performClick();

        // Waits until the anchor's connection has received the text with the emoji code.
        waitFor(() -> anchorReceived.stream().anyMatch(m -> m.contains("主播你好[微笑]")));
        // The same message must carry the sender id 10001 as "fid".
        assertTrue(anchorReceived.stream().anyMatch(m -> m.contains("\"fid\":\"10001\"") && m.contains("主播你好[微笑]")));
        // The conversation dialog is taken from all the shown dialogs by type, because the input
        // box was shown after it.
        PrivateChatDialog chat = (PrivateChatDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof PrivateChatDialog).findFirst().get();
        ViewGroup conversation = chat.findViewById(R.id.ll_conversation_messages);
        // The server also sends the line back to the viewer, and it becomes the single line of the
        // conversation.
        waitFor(() -> conversation.getChildCount() == 1);
        CharSequence line = ((TextView) conversation.getChildAt(0)).getText();
        assertEquals("主播你好[微笑]", line.toString());
        // the code shows as its picture
        DraweeSpan[] pictures = ((Spanned) line).getSpans(0, line.length(), DraweeSpan.class);
        assertEquals(1, pictures.length);
        assertEquals("asset:///emoji/smile.png", pictures[0].getUri());
        assertEquals(4, ((Spanned) line).getSpanStart(pictures[0]));

        // Closing the input and pressing back returns the dialog from the conversation to the
        // list, whose first row is the anchor with his last line.
        input.dismiss();
        chat.onBackPressed();
        ViewGroup rows = chat.findViewById(R.id.ll_private_chat_rows);
        View row = rows.getChildAt(0);
        assertEquals("主播小六 (主播)", ((TextView) row.findViewById(R.id.tv_private_chat_name)).getText().toString());
        assertEquals("主播你好[微笑]", ((TextView) row.findViewById(R.id.tv_private_chat_content)).getText().toString());
        // Releases the handle and both connections so that none keeps running after the test.
        room.mPrivateChatDialogHandle.onDestroy();
        anchor.stop();
        activity.mChatMsgSocket.stopChatService();
    }

    @Test
    public void theReceiveSettingGoesToTheServer() throws Exception {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"六间房用户\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseRoomActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class, intent).setup().get();
        enterRoom(activity);
        activity.mChatMsgSocket = new ChatMsgSocket(null, "10001", "20002");
        // Waits until the server lists the viewer's own connection in the room before the setting
        // is changed.
        waitFor(() -> backend.chat.inRoom("20002").stream().anyMatch(s -> "10001".equals(s.uid)));
        YoungRoomFragment room = new YoungRoomFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, room).commitNow();
        room.initRoomChat();
        // show() opens the private chat list directly, without a conversation.
        room.mPrivateChatDialogHandle.show();
        PrivateChatDialog chat = (PrivateChatDialog) ShadowDialog.getLatestDialog();

        // turning receiving off in the settings page is kept by the server, then here
        chat.findViewById(R.id.tv_private_chat_setting).performClick();
        CompoundButton receive = chat.findViewById(R.id.switch_receive_message);
        // Receiving starts on, the state that matches the setting "0" this test ends with.
        assertTrue(receive.isChecked());
        receive.setChecked(false);
        // Off is kept as "1" locally and in the server's pms column, and the permission choices
        // are hidden.
        waitFor(() -> "1".equals(SettingManager.getInstance().getChatSettingOn()));
        assertEquals("1", backend.state.find("private_chat_pms", "uid", "10001").get("pms"));
        assertEquals(View.GONE, chat.findViewById(R.id.ll_permission).getVisibility());

        // on again: everyone may write
        receive.setChecked(true);
        // On again is stored as "0" on both sides.
        waitFor(() -> "0".equals(SettingManager.getInstance().getChatSettingOn()));
        assertEquals("0", backend.state.find("private_chat_pms", "uid", "10001").get("pms"));
        room.mPrivateChatDialogHandle.onDestroy();
        activity.mChatMsgSocket.stopChatService();
    }

    @Test
    public void aRefusedSettingIsShownBackAndNothingElseIsSent() throws Exception {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"六间房用户\"}", UserBean.class));
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        // The local setting starts at "2"; the refused change below must leave it there.
        SettingManager.getInstance().setChatSettingOn("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseRoomActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class, intent).setup().get();
        enterRoom(activity);
        // the chat connection was made before the login: the server refuses its settings
        Provider.writeEncpass(ContextHolder.getContext(), "");
        activity.mChatMsgSocket = new ChatMsgSocket(null, "10001", "20002");
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        waitFor(() -> backend.chat.inRoom("20002").stream().anyMatch(s -> s.user == null));
        YoungRoomFragment room = new YoungRoomFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, room).commitNow();
        room.initRoomChat();
        room.mPrivateChatDialogHandle.show();
        PrivateChatDialog chat = (PrivateChatDialog) ShadowDialog.getLatestDialog();
        chat.findViewById(R.id.tv_private_chat_setting).performClick();
        CompoundButton receive = chat.findViewById(R.id.switch_receive_message);

        // turning receiving off is refused: the switch and the room admins choice come back, and
        // the one refusal is all that is shown
        receive.setChecked(false);
        // The refusal shows as another dialog on top of the chat, so the wait ends once the latest
        // dialog is not the chat.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof PrivateChatDialog));
        // Pumps the looper for about half a second more, so that any further dialog would be
        // counted below.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Exactly one dialog other than the chat: the single refusal.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof PrivateChatDialog)).count());
        assertTrue(receive.isChecked());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_permission).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.iv_room_admin).getVisibility());
        // The switch, the permission row and the admin option show the old setting again, and the
        // stored value stays "2".
        assertEquals("2", SettingManager.getInstance().getChatSettingOn());
        room.mPrivateChatDialogHandle.onDestroy();
        activity.mChatMsgSocket.stopChatService();
        // Puts back "0", the value the other tests start from.
        SettingManager.getInstance().setChatSettingOn("0");
    }

    /** the room's info as the room screen keeps it: room 20002 of the anchor 主播小六 (10002) */
    /** the view under root described as text */
    private static View find(View root, String text) {
        // Compares the content description turned into a string: a null description becomes "null"
        // and matches only that text.
        if (text.contentEquals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        // Depth-first search that returns the first match, or null if no view in the tree matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Posts the room info to the activity-scoped RoomBusinessViewModel: room 20002 of anchor 10002
     * with alias 主播小六.
     */
    private static void enterRoom(BaseRoomActivity activity) {
        RoominfoBean roominfo = new RoominfoBean();
        roominfo.setId("10002");
        roominfo.setRid("20002");
        roominfo.setAlias("主播小六");
        WrapRoomInfo wrapRoomInfo = new WrapRoomInfo();
        wrapRoomInfo.setRoominfoBean(roominfo);
        new ViewModelProvider(activity).get(RoomBusinessViewModel.class).getWrapRoomInfo().setValue(wrapRoomInfo);
    }

    /**
     * A condition allowed to throw, so the waits can use lambdas whose code throws checked
     * exceptions.
     */
    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms after each failed check,
     * then asserts the condition one last time.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
