/*
 * Robolectric tests of the room's public chat built by RoomChatHandleProvider, which ARouter
 * resolves by its interface. The first two tests start a BaseRoomActivity for room 20002 with
 * anchor 10002 and assign a ChatMsgSocket to mChatMsgSocket. They wait for the Backend to list
 * that socket, create the chat handle into a FrameLayout used as the content view, and read rows
 * back from its RecyclerView. The third test feeds lines straight through TcpPipeBusProxy with no
 * socket and flips the listener's isKeyboardDisallow answer halfway through. The @After hook
 * deletes the three known lines from room 20002's room_messages.
 */
package cn.v6.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.api.RoomChatHandleProvider;
import com.v6.room.callback.PublicChatListener;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.TcpPipeBusProxy;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.Backend;

/**
 * The room's public chat: the chat list and input that the room gets from its
 * RoomChatHandleProvider; a line typed in the input goes over the room's chat socket to the server,
 * which sends it to everyone in the room, and it shows as a row in the chat list; so does a tap on
 * one of the room's quick phrases, which then hide.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenChatPageTest {

    /** the lines said here would stay in room 20002's history, which the room info hands later tests' rooms */
    @After
    public void takeOutTheLines() {
        // Only rows of room 20002 whose content is one of the three lines these tests send are
        // removed, so other history rows stay.
        Backend.start().state.table("room_messages").removeIf(line -> "20002".equals(line.get("rid"))
                && List.of("大家好", "小六加油", "来了来了").contains(line.get("content")));
    }

    @Test
    public void aSentLineComesBackAsARow() throws Exception {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // Viewer 10001 is logged in before the activity and its socket exist.
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"六间房用户\"}", UserBean.class));

        // the viewer in room 20002 of anchor 10002, its chat socket up as the room screen starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseRoomActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class, intent).setup().get();
        // The socket for viewer 10001 in room 20002 is assigned straight to the activity's public
        // field, and the test stops it at the end.
        activity.mChatMsgSocket = new ChatMsgSocket(null, "10001", "20002");
        // Exactly one session, this viewer's, must be in room 20002 before the chat handles are
        // created.
        waitFor(() -> backend.chat.inRoom("20002").size() == 1);

        RoomChatHandleProvider provider = ARouter.getInstance().navigation(RoomChatHandleProvider.class);
        FrameLayout chatContainer = new FrameLayout(activity);
        // The container replaces the activity's content, and create inflates the chat handle into
        // it, so later lookups by id search the handle's views.
        activity.setContentView(chatContainer);
        PublicChatHandle chat = provider.createPublicChatHandle();
        // setUid receives the anchor's ruid, not the viewer's uid; the initial message list and
        // the listener are passed as null.
        chat.setLifeCycleOwner(activity).setViewModelStoreOwner(activity).setActivity(activity)
                .setUid(activity.ruid).setRid(activity.rid).setRoomMsgBeanList(null).setPublicChatListener(null)
                .create(chatContainer);
        // The input handle is created on the activity and shown, and idling the main looper lets
        // its dialog come up before ShadowDialog.getLatestDialog fetches it.
        PublicChatDialogHandle input = provider.createPublicChatDialogHandle()
                .setLifeCycleOwner(activity).setViewModelStoreOwner(activity).create(activity);
        input.show();
        ShadowLooper.idleMainLooper();

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_public_chat)).setText("大家好");
        dialog.findViewById(R.id.tv_public_chat_send).performClick();

        // The list is looked up inside the container, where the chat handle created it.
        RecyclerView list = chatContainer.findViewById(R.id.lv_public_chat);
        // The whole row text is compared, so the sender's alias, the receiver's alias and their
        // order all count, not only the line.
        waitFor(() -> row(list, "大家好") != null);
        assertEquals("六间房用户 对 主播小六: 大家好", row(list, "大家好"));
        // The line must also be the newest room_messages row of room 20002, read as the last
        // element that findAll returns.
        assertEquals("大家好", backend.state.findAll("room_messages", "rid", "20002")
                .get(backend.state.findAll("room_messages", "rid", "20002").size() - 1).get("content"));

        // the room's quick phrases for a logged-in user come up under the list; a tap sends one
        FastSpeakView quickSpeak = chatContainer.findViewById(R.id.fs_speak_view);
        // The phrases are not visible straight away, so their visibility is polled rather than
        // checked once.
        waitFor(() -> quickSpeak.getVisibility() == View.VISIBLE);
        // The first phrase is the first child of the quick-phrase view's first child group.
        TextView first = (TextView) ((ViewGroup) quickSpeak.getChildAt(0)).getChildAt(0);
        assertEquals("小六加油", first.getText().toString());
        first.performClick();
        waitFor(() -> row(list, "小六加油") != null);
        assertEquals(View.GONE, quickSpeak.getVisibility());
        // Both handles are destroyed before the socket stops.
        input.onDestroy();
        chat.onDestroy();
        activity.mChatMsgSocket.stopChatService();
    }

    @Test
    public void aGuestsQuickPhraseReachesTheRoom() throws Exception {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // With no user bean, the socket is opened with whatever id getUidWithVisitorId returns.
        UserInfoUtils.clearUserBean();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseRoomActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class, intent).setup().get();
        activity.mChatMsgSocket = new ChatMsgSocket(null, UserInfoUtils.getUidWithVisitorId(), "20002");
        waitFor(() -> backend.chat.inRoom("20002").size() == 1);
        FrameLayout chatContainer = new FrameLayout(activity);
        activity.setContentView(chatContainer);
        PublicChatHandle chat = ARouter.getInstance().navigation(RoomChatHandleProvider.class).createPublicChatHandle();
        chat.setLifeCycleOwner(activity).setViewModelStoreOwner(activity).setActivity(activity)
                .setUid(activity.ruid).setRid(activity.rid).setRoomMsgBeanList(null).setPublicChatListener(null)
                .create(chatContainer);

        // a guest gets the guests' phrases; a tap sends one over HTTP and the room gets it
        FastSpeakView quickSpeak = chatContainer.findViewById(R.id.fs_speak_view);
        waitFor(() -> quickSpeak.getVisibility() == View.VISIBLE);
        TextView first = (TextView) ((ViewGroup) quickSpeak.getChildAt(0)).getChildAt(0);
        // The guest's first phrase differs from the logged-in viewer's, which shows which phrase
        // list was loaded.
        assertEquals("来了来了", first.getText().toString());
        first.performClick();
        RecyclerView list = chatContainer.findViewById(R.id.lv_public_chat);
        waitFor(() -> row(list, "来了来了") != null);
        // A guest's row shows only the sender label and the line, with no receiver part.
        assertEquals("游客: 来了来了", row(list, "来了来了"));
        chat.onDestroy();
        activity.mChatMsgSocket.stopChatService();
    }

    @Test
    public void linesHeldWhileTheRoomKeepsTheListStillComeFirstAfterwards() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // No intent extras, login or socket are set up, so lines reach the list only through
        // TcpPipeBusProxy.
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class).setup().get();
        FrameLayout chatContainer = new FrameLayout(activity);
        activity.setContentView(chatContainer);
        // A one-element array lets the anonymous listener read a value that the test changes
        // later.
        boolean[] keyboardDisallow = {true};
        PublicChatHandle chat = ARouter.getInstance().navigation(RoomChatHandleProvider.class).createPublicChatHandle();
        chat.setLifeCycleOwner(activity).setViewModelStoreOwner(activity).setActivity(activity)
                .setUid("10002").setRid("20002").setRoomMsgBeanList(null)
                .setPublicChatListener(new PublicChatListener() {
                    @Override
                    public boolean isKeyboardDisallow() {
                        return keyboardDisallow[0];
                    }

                    @Override
                    public void onClickableShareItem() {
                    }

                    @Override
                    public void onSetClickableSpan(UserInfoBean userInfoBean, String isLongClick) {
                    }

                    @Override
                    public void onShowEnterRoomDialog(String rid, String uid) {
                    }

                    @Override
                    public void showPrivateDialog(UserInfoBean userInfoBean) {
                    }

                    @Override
                    public void showPublicDialog(UserInfoBean userInfoBean) {
                    }

                    @Override
                    public boolean isNewRadio() {
                        return false;
                    }

                    @Override
                    public boolean isRadio() {
                        return false;
                    }
                })
                .create(chatContainer);
        RecyclerView list = chatContainer.findViewById(R.id.lv_public_chat);

        // a line the chat socket receives while the room keeps the list still (keyboard up) waits
        TcpPipeBusProxy.addRoomChatMsg(line("甲", "先说的"));
        // 100 rounds of looper idling with 10 ms sleeps give the held line about a second, and it
        // must still be absent afterwards.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNull(row(list, "先说的"));

        // Once disallow is lifted, the next line's arrival also brings in the held one, which must
        // sit above the new line in adapter order.
        keyboardDisallow[0] = false;
        TcpPipeBusProxy.addRoomChatMsg(line("乙", "后说的"));
        waitFor(() -> row(list, "后说的") != null);
        assertEquals("甲: 先说的", row(list, "先说的"));
        assertTrue(position(list, "先说的") < position(list, "后说的"));
        chat.onDestroy();
    }

    /**
     * Fills only typeID, chatStyle, sender and content, and the rows built from such a bean read
     * as the sender, a colon and the content.
     */
    private static RoommsgBean line(String from, String content) {
        RoommsgBean bean = new RoommsgBean();
        bean.setTypeID("101");
        bean.setChatStyle(2);
        bean.setFrom(from);
        bean.setContent(content);
        return bean;
    }

    /**
     * Returns the adapter position of the first attached child whose content contains the text, or
     * -1, so both lines being compared must be laid out at the same time.
     */
    private static int position(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null && content.getText().toString().contains(text)) {
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        return -1;
    }

    /**
     * Returns the full content text of the first attached child containing the text, or null, so
     * the same call serves as a presence check and as the value asserted on.
     */
    private static String row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView content = row.findViewById(R.id.tv_content);
            if (content != null && content.getText().toString().contains(text)) {
                return content.getText().toString();
            }
        }
        return null;
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Up to 500 rounds of main-looper idling with 10 ms sleeps, about 5 seconds, then a final
     * assert that fails the test if the condition still does not hold.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
