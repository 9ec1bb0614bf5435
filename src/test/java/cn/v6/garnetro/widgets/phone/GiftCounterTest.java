/*
 * Drives the anchor's gift counter against the stub backend. The test sets up the anchor's token,
 * user and gift config, opens a live room activity with its own chat socket, and wires a
 * GiftCounterBusinessManager to an info view, a counter view and the inner Room adapter. It opens
 * the dialog through the manager, checks that an empty entry is refused, picks a gift and a count,
 * sends gifts and watches the info text, seek bar and round count follow. The backend rows, the
 * anchor's coins and the socket are put back in finally. A second test shows the dialog with a
 * null gift list.
 */
package cn.v6.garnetro.widgets.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.bean.WrapRoomInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.ui.phone.LiveRoomActivity;
import cn.v6.garnetro.ui.view.GiftCounterInfoView;
import cn.v6.garnetro.ui.view.GiftCounterView;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.utils.phone.GiftCounterBusinessManager;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.CallUserListBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.infocard.util.UserInfoDialog;

import stubserver.Backend;

/**
 * The gift counter: the anchor opens it in his live room for a gift and a
 * target, the server keeps it and tells the room, and each of that gift sent in the room shows in
 * the counter; an empty target is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCounterTest {

    /**
     * A stub backend started once for the class; its state tables are shared by every test that
     * uses it.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /**
     * The one-key fill drops a tap within 500 ms of the last one; Robolectric starts each test's
     * clock anew while the guard keeps another test's tap time: this test starts with no tap yet.
     */
    @Before
    public void noTapYet() {
        // Clears the guard's stored tap time, so the one-key fill tap below is not dropped as a
        // repeat.
        FreshTapGuard.reset();
    }

    @Test
    public void anchorOpensTheCounterAndSentGiftsCount() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // This is the backend's own row for the anchor, changed in place, so coin6 and wealth are
        // saved here for the finally block to restore.
        Map<String, Object> anchor = backend.state.user("10002");
        Object coin6 = anchor.get("coin6");
        Object wealth = anchor.get("wealth");
        // 1000 coins covers the gifts sent below, and the balance is checked after the round.
        anchor.put("coin6", "1000");
        // Provider.writeEncpass reads its context from ContextHolder, which is why init runs
        // first. The token and user bean make uid 10002, room 20002, the logged-in anchor.
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\",\"alias\":\"主播小六\"}", UserBean.class));
        // The gift config loads in the background, so the wait holds until gift 2, the one the
        // counter uses, can be looked up.
        ConfigUpdataDispatcher.updateGiftConfig();
        AnchorInRoom.waitFor(() -> GiftJsonParser.getInstance().getGiftBeanById("2") != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        // Replaces the activity's socket with one for the anchor in room 20002. The Room adapter
        // returns whatever the activity holds, so the counter works over this socket.
        activity.mChatMsgSocket = new ChatMsgSocket(new ChatSocketCallBackImpl(), "10002", "20002");
        try {
            // Waits until the stub chat server has exactly one session in room 20002 before
            // anything goes over the socket.
            AnchorInRoom.waitFor(() -> backend.chat.inRoom("20002").size() == 1);
            // usertype 1 and the danceRoomPropIdConfig list [1, 2] are the room info handed to the
            // manager. The picker's position 1 later yields propId 2 on the server.
            Room room = new Room(activity, JsonParseUtils.json2Obj("{\"roominfoBean\":{\"id\":\"10002\",\"rid\":\"20002\","
                    + "\"uoption\":{\"usertype\":\"1\"}},\"danceRoomPropIdConfig\":[\"1\",\"2\"]}", WrapRoomInfo.class));

            GiftCounterInfoView infoView = new GiftCounterInfoView(activity);
            GiftCounterView counterView = new GiftCounterView(activity);
            GiftCounterBusinessManager manager = new GiftCounterBusinessManager(activity);
            // The manager gets its two views first, then the room, both as the source of the
            // switch status and as the listener for counter updates.
            manager.initGiftCounterManager(infoView, counterView, 0);
            manager.initGiftCounterSwitchStatus(room);
            manager.setUpdateGiftCounterListener(room);
            OpenGiftCounterDialog dialog = openDialog(manager);

            // no target: nothing is sent
            dialog.findViewById(R.id.btn_open_gift_counter).performClick();
            // The refusal shows this toast, closes the dialog and writes no gift_counters row for
            // the room, so a fresh dialog is opened for the real attempt.
            assertEquals("请输入礼物数量", ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
            assertNull(backend.state.find("gift_counters", "rid", "20002"));

            dialog = openDialog(manager);
            dialog.findViewById(R.id.tv_gift_selector).performClick();
            // Without a measure and layout pass the RecyclerView binds no rows and
            // findViewHolderForAdapterPosition(1) would be null. The 600×400 layout binds row 1.
            RecyclerView gifts = (RecyclerView) dialog.findViewById(R.id.recycler_view_gift);
            gifts.measure(0, 0);
            gifts.layout(0, 0, 600, 400);
            gifts.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("棒棒糖（10六币）", ((TextView) dialog.findViewById(R.id.tv_gift_selector)).getText().toString());
            ((EditText) dialog.findViewById(R.id.et_gift_number)).setText("5");
            dialog.findViewById(R.id.btn_open_gift_counter).performClick();
            // The switch turns on only after the server has answered. By then the row holds propId
            // 2 and the info view shows the full target of 5.
            AnchorInRoom.waitFor(manager::isOpenGiftCounterSwitch);
            assertEquals("2", backend.state.find("gift_counters", "rid", "20002").get("propId"));
            assertEquals(View.VISIBLE, infoView.getVisibility());
            assertEquals("还差5个棒棒糖", ((TextView) infoView.findViewById(R.id.tv_gift_counter_info)).getText().toString());

            // Sends 2 of gift 2 from the anchor to himself, so the count left drops from 5 to 3
            // once the room's gift message reaches the info view.
            activity.sendGift("10002", "10002", "2", 2, 0, "");
            AnchorInRoom.waitFor(() -> "还差3个棒棒糖".equals(((TextView) infoView.findViewById(R.id.tv_gift_counter_info)).getText().toString()));
            // Tapping the info view shows the counter view, whose seek bar stands at the 2 gifts
            // counted so far.
            infoView.performClick();
            assertTrue(manager.isGiftCounterViewShow());
            assertEquals(2, ((SeekBar) counterView.findViewById(R.id.seekbar_gift_counter)).getProgress());
            // one tap sends the rest: a round is done and counting starts again
            counterView.findViewById(R.id.iv_one_key_fill).performClick();
            // The fill sends the remaining 5 − 2 = 3. The round count reaches 1 and the tip shows
            // the full 5 again for the next round.
            AnchorInRoom.waitFor(() -> "已完成1轮".equals(((TextView) counterView.findViewById(R.id.tv_fill_count)).getText().toString()));
            assertEquals("还差5个达成目标", ((TextView) counterView.findViewById(R.id.tv_gift_counter_tip)).getText().toString());
            // 5 gifts at the picker's price of 10 each: 1000 − 50 = 950.
            assertEquals("950", anchor.get("coin6"));
        } finally {
            // the backend and the room's socket are shared by the tests
            backend.state.table("gift_counters").clear();
            backend.state.table("room_gift_records").removeIf(r -> "10002".equals(r.get("uid")));
            anchor.put("coin6", coin6);
            anchor.put("wealth", wealth);
            // The socket is stopped and cleared, so no later test meets this session in room
            // 20002.
            activity.mChatMsgSocket.stopChatService();
            activity.mChatMsgSocket = null;
        }
    }

    /** A room with no gift list for the counter opens the dialog with nothing to pick. */
    @Test
    public void roomWithoutCounterGiftsOpensTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with a null second argument and a null gift list; the assertion checks that the
        // dialog still shows.
        OpenGiftCounterDialog dialog = new OpenGiftCounterDialog(activity, null);
        dialog.setGiftList(null);
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
    }

    /**
     * Returns the dialog Robolectric last recorded once it is a showing OpenGiftCounterDialog.
     */
    private static OpenGiftCounterDialog openDialog(GiftCounterBusinessManager manager) throws Exception {
        AnchorInRoom.waitFor(() -> {
            // The toggle is made inside the poll rather than once, so a call that opened nothing
            // is simply repeated.
            manager.changeGiftCounterSwitchStatus();
            return ShadowDialog.getLatestDialog() instanceof OpenGiftCounterDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        return (OpenGiftCounterDialog) ShadowDialog.getLatestDialog();
    }

    /** the anchor's room page as the gift counter sees it: its room info and chat socket */
    private static class Room implements RoomFragmentBusinessable, RoomActivityBusinessable {

        /**
         * The activity supplies the socket, uid and finishing state on each call rather than
         * copies made at construction.
         */
        private final LiveRoomActivity activity;
        private final WrapRoomInfo wrapRoomInfo;

        Room(LiveRoomActivity activity, WrapRoomInfo wrapRoomInfo) {
            this.activity = activity;
            this.wrapRoomInfo = wrapRoomInfo;
        }

        @Override
        public WrapRoomInfo getWrapRoomInfo() {
            return wrapRoomInfo;
        }

        @Override
        public ChatMsgSocket getChatSocket() {
            // Read on every call, so the socket set or cleared on the activity is the one handed
            // out.
            return activity.mChatMsgSocket;
        }

        @Override
        public String getUid() {
            return activity.ruid;
        }

        @Override
        public boolean isLoginUserInOwnRoom() {
            // Always true: the counter is driven as the anchor in his own room.
            return true;
        }

        @Override
        public List<CallUserListBean> getCallUserListForAll() {
            return null;
        }

        @Override
        public void showEnterRoomDialog(ShowEnterRoom showEnterRoom) {
        }

        @Override
        public UserInfoDialog getUserInfoDialog() {
            return null;
        }

        @Override
        public boolean isAdded() {
            // Counts as added for as long as the activity is not finishing.
            return !activity.isFinishing();
        }

        @Override
        public View getRootView() {
            return null;
        }

        @Override
        public void showPrivateChatView(UserInfoBean userInfoBean) {
        }

        @Override
        public void showPublicChatView(UserInfoBean userInfoBean) {
        }
    }
}
