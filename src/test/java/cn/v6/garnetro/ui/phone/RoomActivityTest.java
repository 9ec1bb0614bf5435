package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.v6.room.bean.LiveStateBean;
import com.v6.room.bean.ResetData;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CallStateBean;
import cn.v6.garnetro.utils.phone.HistoryDbTool;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.socketcore.SocketResultInterface;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.Backend;

/**
 * The room the hall opens: RoomActivity, started with the extras IntentUtils gives it, loads the
 * room's info from the server and shows the room page with the anchor.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {

    @Test
    public void theRoomShowsTheAnchor() {
        Backend backend = Backend.start();
        long start = System.currentTimeMillis() / 1000;
        ActivityController<RoomActivity> controller = openRoom("10001", "20001");
        ChatSocketService anchor = null;
        try {
            RoomActivity room = controller.get();
            View content = room.findViewById(R.id.content_layout);
            waitFor(() -> text(content, "主播小六") != null);
            assertNotNull(text(content, "主播小六"));
            // the stream plays: the player's loading spinner goes
            waitFor(() -> room.findViewById(R.id.player_loading).getVisibility() == View.GONE);
            assertEquals(View.GONE, room.findViewById(R.id.player_loading).getVisibility());
            // the chat list lies on screen, above the bottom bar
            View chat = room.findViewById(R.id.fl_chat);
            int[] chatAt = new int[2];
            chat.getLocationInWindow(chatAt);
            int[] barAt = new int[2];
            room.findViewById(R.id.rl_menu_down).getLocationInWindow(barAt);
            assertTrue(chat.getHeight() > 0 && chatAt[1] >= 0 && chatAt[1] + chat.getHeight() <= barAt[1]);
            // the title's 在线 follows the room's audience: the viewer, then the anchor who comes in
            waitFor(() -> signedIn(room));
            TextView online = room.findViewById(R.id.tv_title_spectators);
            waitFor(() -> "在线 1".equals(online.getText().toString()));
            anchor = new ChatSocketService("10002", "seed-token-10002", "20002", "user10002", new SocketResultInterface() {
                @Override
                public void dispatchMsg(String socketMessage) {
                }

                @Override
                public void onAuthChange(String auth) {
                }
            });
            anchor.start();
            waitFor(() -> "在线 2".equals(online.getText().toString()));
            assertEquals("在线 2", online.getText().toString());

            // a line typed in the room's input goes to the server and comes back in the chat list
            room.findViewById(R.id.iv_msg).performClick();
            ShadowLooper.idleMainLooper();
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.et_public_chat)).setText("大家好");
            input.findViewById(R.id.tv_public_chat_send).performClick();
            waitFor(() -> text(room.findViewById(R.id.lv_public_chat), "大家好") != null);
            assertNotNull(text(room.findViewById(R.id.lv_public_chat), "大家好"));

            // the line is said to the anchor: a tap on his name in it opens his card
            TextView line = text(room.findViewById(R.id.lv_public_chat), "大家好");
            Spanned spanned = (Spanned) line.getText();
            int to = spanned.toString().lastIndexOf("主播小六");
            FreshTapGuard.reset(); // the name's tap passes the room's double-click guard
            spanned.getSpans(to, to + 1, ClickableSpan.class)[0].onClick(line);
            ShadowLooper.idleMainLooper();
            assertNotNull(shown(room.getSupportFragmentManager(), "10002"));
        } finally {
            // the room's chat socket leaves with the page, also when a step above failed
            controller.pause().stop().destroy();
            if (anchor != null) {
                anchor.stop();
            }
            // the line said here leaves the room's history, which the room info hands the next tests' rooms
            backend.state.table("room_messages").removeIf(line -> "20002".equals(line.get("rid")) && "大家好".equals(line.get("content"))
                    && ((Number) line.get("tm")).longValue() >= start);
        }
    }

    @Test
    public void leavingTheRoomReportsTheVisit() {
        Backend backend = Backend.start();
        ActivityController<RoomActivity> controller = openRoom("10001", "20001");
        try {
            RoomActivity room = controller.get();
            waitFor(() -> text(room.findViewById(R.id.content_layout), "主播小六") != null);
            // only this room's leave counts (the voice room's tests leave theirs too)
            backend.state.table("watch_times").removeIf(row -> "10001".equals(row.get("uid")));
            room.onBackPressed();
            waitFor(() -> backend.state.find("watch_times", "uid", "10001") != null);
            assertNotNull(backend.state.find("watch_times", "uid", "10001"));
            // the leave report is what 访问记录 lists
            assertEquals("10002", backend.state.find("watch_times", "uid", "10001").get("ruid"));
            assertTrue(room.isFinishing());
        } finally {
            backend.state.table("watch_times").removeIf(row -> "10001".equals(row.get("uid")));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theFollowBubbleFollowsTheAnchorAndHandsHisFansCard() {
        Backend backend = Backend.start();
        Map<String, Object> anchorRoom = backend.state.find("rooms", "rid", "20002");
        Object fansCount = anchorRoom.get("fbcf");
        backend.state.table("follows").removeIf(row -> "10001".equals(row.get("uid")) && "10002".equals(row.get("tuid")));
        backend.state.table("fans_members").removeIf(row -> "10001".equals(row.get("uid")) && "10002".equals(row.get("ruid")));
        ActivityController<RoomActivity> controller = openRoom("10001", "20001");
        try {
            RoomActivity room = controller.get();
            waitFor(() -> text(room.findViewById(R.id.content_layout), "主播小六") != null);
            // half a minute after the room info the page's own timer shows the bubble
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            TextView bubble = room.findViewById(R.id.tv_room_bubble);
            assertTrue(bubble.isShown());
            assertEquals("加入粉丝团，领取专属粉丝牌", bubble.getText().toString());
            bubble.performClick();
            waitFor(() -> backend.state.find("fans_members", "uid", "10001") != null);
            // the user follows the anchor and holds his fans card; the bubble goes, and no error shows
            assertTrue(backend.state.findAll("follows", "uid", "10001").stream().anyMatch(row -> "10002".equals(row.get("tuid"))));
            assertEquals("10002", backend.state.find("fans_members", "uid", "10001").get("ruid"));
            assertEquals(String.valueOf(Integer.parseInt(String.valueOf(fansCount)) + 1), anchorRoom.get("fbcf"));
            assertEquals(View.GONE, bubble.getVisibility());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            controller.pause().stop().destroy();
            backend.state.table("follows").removeIf(row -> "10001".equals(row.get("uid")) && "10002".equals(row.get("tuid")));
            backend.state.table("fans_members").removeIf(row -> "10001".equals(row.get("uid")) && "10002".equals(row.get("ruid")));
            anchorRoom.put("fbcf", fansCount);
        }
    }

    @Test
    public void goingOnToAnotherRoomKeepsTheRoomLeftInTheWatchHistory() throws Exception {
        Backend.start();
        ActivityController<RoomActivity> controller = openRoom("10001", "20001");
        try {
            RoomActivity room = controller.get();
            waitFor(() -> text(room.findViewById(R.id.content_layout), "主播小六") != null);
            HistoryDbTool.delete(room, "20002");
            // a page of the room asks for the next room, as its 进入房间 does
            new ViewModelProvider(room).get(RoomBusinessViewModel.class).getResetData().setValue(new ResetData("20003", "10003", null));
            ShadowLooper.idleMainLooper();
            assertEquals("20003", room.rid);
            assertEquals(1, watched("20002"));
            // the next room's info has come before the page goes
            waitFor(() -> room.getWrapRoomInfo() != null);
            assertEquals("20003", room.getWrapRoomInfo().getRoominfoBean().getRid());
        } finally {
            controller.pause().stop().destroy();
            HistoryDbTool.delete(RuntimeEnvironment.getApplication(), "20002");
            HistoryDbTool.delete(RuntimeEnvironment.getApplication(), "20003");
        }
    }

    @Test
    public void theLiveEndStaysWhenTheCallStateFollowsAtOnce() {
        Backend.start();
        ActivityController<RoomActivity> controller = openRoom("10001", "20001");
        try {
            RoomActivity room = controller.get();
            waitFor(() -> room.findViewById(R.id.player_loading).getVisibility() == View.GONE);
            // the socket hands the live's end and then a call state (no call) before the page's thread runs either
            LiveStateBean over = new LiveStateBean();
            over.setContent(RoomActivity.LIVE_OVER);
            CallStateBean noCall = new CallStateBean();
            noCall.setPublishtype("1");
            room.processliveState(over);
            room.processLiveTypeChange(noCall);
            ShadowLooper.idleMainLooper();
            assertEquals(RoomActivity.PlayerState.PLAYEND, room.getCurPlayerState());
            assertEquals(View.VISIBLE, room.findViewById(R.id.player_loading).getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** the rows of the watch history for this room, read from the history's own database */
    private static int watched(String rid) throws Exception {
        Field helper = HistoryDbTool.class.getDeclaredField("helper");
        helper.setAccessible(true);
        SQLiteDatabase db = ((SQLiteOpenHelper) helper.get(null)).getReadableDatabase();
        try (Cursor rows = db.query("history_watch", null, "rid = ?", new String[]{rid}, null, null, null)) {
            return rows.getCount();
        }
    }

    /** the fragment with this tag in the manager or in one of its fragments' own */
    private static Fragment shown(FragmentManager manager, String tag) {
        for (Fragment fragment : manager.getFragments()) {
            if (tag.equals(fragment.getTag())) {
                return fragment;
            }
            Fragment child = shown(fragment.getChildFragmentManager(), tag);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * the room's own chat socket has signed in (the room holds the user's rights there); a connection of the
     * user in room 20002 may also be one that an earlier test's room left
     */
    public static boolean signedIn(RoomActivity room) {
        return new ViewModelProvider(room).get(RoomBusinessViewModel.class).getAuthKeyBean().getValue() != null;
    }

    /** logs in as the seeded user uid (whose own room is userRid) and opens room 20002 the way the hall does */
    public static ActivityController<RoomActivity> openRoom(String uid, String userRid) {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-" + uid);
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"" + uid + "\",\"rid\":\"" + userRid + "\"}", UserBean.class));
        Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoRoomWithTip(hall, "20002", "10002", new SimpleRoomBean("10002", "20002"));
        Intent intent = shadowOf(hall).getNextStartedActivity();
        return Robolectric.buildActivity(RoomActivity.class, intent).setup();
    }
}
