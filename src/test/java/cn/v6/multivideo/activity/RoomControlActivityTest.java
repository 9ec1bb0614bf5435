/*
 * Each case starts RoomControlActivity as user 10001 or 10002, or logged out, and waits until the
 * room_content fragment and its current video fragment or bottom manager exist. It then works
 * through the seats, the mic queue, gifts and chat. Several cases change shared backend rows, such
 * as the room's others and waits, coin6, wealth, gift records and messages, and restore them in
 * finally blocks. Every case ends the activity with pause, stop and destroy. The helpers lay views
 * out on a 1080 x 1920 screen before reading them: names() reads the seat names in order, and
 * texts() reads every text under a view.
 */
package cn.v6.multivideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.R;
import cn.v6.garnetro.dialog.baseroom.MultiGiftBoxDialog;
import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.fragment.MultiBlindDataFragment;
import cn.v6.multivideo.fragment.MultiMakeFriend7Fragment;
import cn.v6.multivideo.fragment.MultiMakeFriendFragment;
import cn.v6.multivideo.fragment.MultiVideoFragment;

import stubserver.Backend;

/**
 * Entering a video-date room the way the room lists do: the host loads the room, the
 * room page puts up the room's template (blind date "0", four seats "1", seven seats "3") and the seats that the
 * room's chat socket reports: the anchor on the host's seat, then the users on the mic and the empty seats. A viewer's tap on
 * an empty seat asks for it as the bar's 上麦相亲 does: he waits in the room's queue. A viewer's gift from
 * the bottom bar goes to the room's anchor; a line from the chat button reaches the room and its public chat, and
 * a logged-out viewer's chat button opens the room's login.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomControlActivityTest {

    /**
     * Shared by the class; several cases read and restore its rows.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void theRoomShowsItsSeats() throws Exception {
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        Application app = RuntimeEnvironment.getApplication();
        // Opens room 20002 of anchor 10002 the way the room lists do, through the router.
        IntentUtils.startVideoLoveActivity("20002", "10002", false, false);
        LoginActivityTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null); // past ARouter's interceptors
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomControlActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        RoomControlActivity activity = controller.get();

        // room() is null until the room fragment is added, and mCurVideoFragment is null until the
        // template is chosen, so both are waited for.
        LoginActivityTest.waitFor(() -> room(activity) != null && room(activity).mCurVideoFragment != null);
        // Room 20002 is a blind-date room, so its current fragment is the blind-date one.
        assertTrue(room(activity).mCurVideoFragment instanceof MultiBlindDataFragment);
        RecyclerView seats = room(activity).mCurVideoFragment.mRecyclerView;
        // The seats fill in when the chat socket reports them; the second seat is the last to wait
        // for.
        LoginActivityTest.waitFor(() -> "舞蹈小美".equals(names(seats).get(1)));
        assertEquals(List.of("主播小六", "舞蹈小美", "歌手阿杰"), names(seats));
        // Ends the activity's lifecycle so this room is torn down before the next case opens one.
        controller.pause().stop().destroy();
    }

    @Test
    public void aViewersTapOnAnEmptySeatQueuesHim() throws Exception {
        // Drops the shared beauty presenter, so this case starts with no beauty models, which the
        // first tap below depends on.
        BeautyEffectResPresenter.destroy();
        Map<String, Object> room = backend.state.find("multi_rooms", "rid", "20002");
        // Saves the room's mic users and clears them, so the third seat is empty; finally puts
        // them back.
        Object others = room.get("others");
        room.put("others", List.of());
        // Grants camera and microphone, so asking for a seat is not stopped by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        IntentUtils.startVideoLoveActivity("20002", "10002", false, false);
        LoginActivityTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RoomControlActivity activity = controller.get();
        try {
            LoginActivityTest.waitFor(() -> room(activity) != null && room(activity).mCurVideoFragment != null);
            RecyclerView seats = room(activity).mCurVideoFragment.mRecyclerView;
            // With the others removed, the third seat is an empty cell.
            LoginActivityTest.waitFor(() -> List.of("主播小六", "舞蹈小美", "").equals(names(seats)));
            // the first tap finds no beauty models yet and fetches them, the next one asks for the seat
            FreshTapGuard.reset();
            seats.getChildAt(2).performClick();
            assertEquals("正在加载美颜资源，请稍后重试...", ShadowToast.getTextOfLatestToast());
            // The licence file appears once the beauty resources are in place, so its existence
            // marks the end of the fetch.
            File licence = new File(BeautyEffectResPresenter.getInstance().effectResourceUtil.getSTResourcePath(),
                    "resource_st/License/beautySTLicense.lic");
            LoginActivityTest.waitFor(licence::exists);
            // Advances the main looper by one second, so tasks delayed by up to a second run
            // before the second tap.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            seats.getChildAt(2).performClick();
            // The server adds the viewer's uid to the room's waits list once the seat is asked
            // for.
            LoginActivityTest.waitFor(() -> room.get("waits") instanceof List && ((List<?>) room.get("waits")).contains("10001"));
            assertEquals(List.of("10001"), room.get("waits"));
            TextView waiting = room(activity).bottomView.findViewById(R.id.iv_request_call_ing);
            LoginActivityTest.waitFor(() -> waiting.getVisibility() == View.VISIBLE);
            // The bottom bar's queue button now offers to cancel the wait.
            assertEquals("取消排麦", waiting.getText().toString());
        } finally {
            controller.pause().stop().destroy();
            room.put("others", others);
            // The waits key is removed, not emptied, so the room has no list until someone queues.
            room.remove("waits");
        }
    }

    @Test
    public void theFourAndSevenSeatRoomsShowTheirSeats() throws Exception {
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        // each anchor on his own seat only: the host, the two rank cells and six empty seats
        assertEquals(List.of("阿杰", "", "", ""), seats("20005", "10005", MultiMakeFriendFragment.class));
        assertEquals(List.of("晴天", "", "", "", "", "", "", "", ""), seats("20006", "10006", MultiMakeFriend7Fragment.class));
    }

    /** the names on the seats of the room once its host shows */
    private static List<String> seats(String rid, String ruid, Class<?> template) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", rid).putExtra("ruid", ruid);
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        RoomControlActivity activity = controller.get();
        try {
            LoginActivityTest.waitFor(() -> room(activity) != null && room(activity).mCurVideoFragment != null);
            assertTrue(template.isInstance(room(activity).mCurVideoFragment));
            RecyclerView seats = room(activity).mCurVideoFragment.mRecyclerView;
            // The first name is empty until the socket has placed the host, so the list is read
            // only after that.
            LoginActivityTest.waitFor(() -> !names(seats).get(0).isEmpty());
            return names(seats);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theBottomBarsQueueButtonOpensTheMicQueue() throws Exception {
        // Runs as 10002, the same uid as the room's ruid.
        Provider.writeEncpass("seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        RoomControlActivity activity = controller.get();
        // The bottom manager is what owns the queue dialog checked below.
        LoginActivityTest.waitFor(() -> room(activity) != null && room(activity).bottomManager != null);

        FreshTapGuard.reset();
        // FreshTapGuard is reset just before the tap, so the click is not swallowed.
        room(activity).bottomView.findViewById(R.id.iv_call).performClick();
        assertTrue(room(activity).bottomManager.sequenceDialog.isShowing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aGiftFromTheBottomBarGoesToTheAnchor() throws Exception {
        // Initialises the context holder with the application before the gift config is loaded.
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // Gives 10001 1000 coins on the server and in the local bean, enough for the 10-coin gift;
        // the old balance is restored in finally.
        Object coin6 = backend.state.user("10001").put("coin6", "1000");
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"coin6\":\"1000\"}", UserBean.class));
        // Loads the gift list and waits until gift "2" is known, since the gift box selects it by
        // id.
        ConfigUpdataDispatcher.updateGiftConfig();
        LoginActivityTest.waitFor(() -> GiftJsonParser.getInstance().getGiftBeanById("2") != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", "20005").putExtra("ruid", "10005");
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        RoomControlActivity activity = controller.get();
        // Also waits until the room's auth key has a non-zero utype, so the room has finished
        // loading the viewer's standing before the send.
        LoginActivityTest.waitFor(() -> room(activity) != null && room(activity).bottomManager != null
                && room(activity).getAuthKeyBean() != null && room(activity).getAuthKeyBean().getUtype() != 0);
        // The anchor's wealth is saved to be restored, as the gift changes it on the server.
        Object wealth = backend.state.user("10005").get("wealth");
        try {
            FreshTapGuard.reset();
            room(activity).bottomView.findViewById(R.id.iv_gift).performClick();
            LoginActivityTest.waitFor(() -> room(activity).bottomManager.getGiftBox() != null && room(activity).bottomManager.getGiftBox().getView() != null);
            MultiGiftBoxDialog giftBox = room(activity).bottomManager.getGiftBox();
            // Selects gift "2" and waits until the box reports it as selected before sending.
            giftBox.setGiftPosition("2");
            LoginActivityTest.waitFor(() -> giftBox.getSelectedGift() != null);
            giftBox.getView().findViewById(R.id.tv_gift_send).performClick();
            LoginActivityTest.waitFor(() -> backend.state.find("room_gift_records", "tuid", "10005") != null);
            Map<String, Object> gift = backend.state.find("room_gift_records", "tuid", "10005");
            assertEquals("10001", gift.get("uid"));
            assertEquals("20005", gift.get("rid"));
            // The record must name the sender, the room and the gift's price of "10".
            assertEquals("10", gift.get("coin"));
            // Removed right away, so a later run finds only its own record for 10005.
            backend.state.table("room_gift_records").removeIf(r -> "10005".equals(r.get("tuid")));
        } finally {
            backend.state.user("10001").put("coin6", coin6);
            backend.state.user("10005").put("wealth", wealth);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theChatButtonSendsALineToTheRoom() throws Exception {
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        RoomControlActivity activity = controller.get();
        // As in the gift case, waits for the auth key with a non-zero utype before the chat button
        // is used.
        LoginActivityTest.waitFor(() -> room(activity) != null && room(activity).bottomManager != null
                && room(activity).getAuthKeyBean() != null && room(activity).getAuthKeyBean().getUtype() != 0);

        try {
            FreshTapGuard.reset();
            room(activity).bottomView.findViewById(R.id.iv_msg).performClick();
            // The chat button opens an input dialog; the latest shown dialog is taken as that
            // input.
            LoginActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog input = ShadowDialog.getLatestDialog();
            assertTrue(input.isShowing());
            ((EditText) input.findViewById(R.id.et_public_chat)).setText("大家好, 我是新来的");
            input.findViewById(R.id.tv_public_chat_send).performClick();
            // The line reaches the server as a room_messages row with the room and the sender's
            // uid.
            LoginActivityTest.waitFor(() -> backend.state.find("room_messages", "content", "大家好, 我是新来的") != null);
            Map<String, Object> line = backend.state.find("room_messages", "content", "大家好, 我是新来的");
            assertEquals("20002", line.get("rid"));
            assertEquals("10001", line.get("fid"));
            // the line comes back into the room's public chat, which has a height above the bottom bar
            View chat = activity.findViewById(R.id.fl_chat);
            // Waits for the line to come back from the room and show in the public chat, read
            // through texts().
            LoginActivityTest.waitFor(() -> texts(chat).stream().anyMatch(text -> text.contains("大家好, 我是新来的")));
            assertTrue(texts(chat).stream().anyMatch(text -> text.contains("大家好, 我是新来的")));
            // The row is removed, so later runs find only their own line.
            backend.state.table("room_messages").remove(line);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aLoggedOutViewersChatButtonOpensTheRoomsLogin() throws Exception {
        // Logs out, so the viewer has no session when the chat button is tapped.
        HandleErrorUtils.logout();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        RoomControlActivity activity = controller.get();
        try {
            LoginActivityTest.waitFor(() -> room(activity) != null && room(activity).bottomManager != null);
            FreshTapGuard.reset();
            room(activity).bottomView.findViewById(R.id.iv_msg).performClick();
            // Instead of the input dialog, the room shows its login as a dialog fragment tagged
            // "roomLoginDialog".
            LoginActivityTest.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("roomLoginDialog") != null);
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("roomLoginDialog") instanceof DialogFragment);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** the texts under the view, laid out on a 1080 x 1920 screen */
    private static List<String> texts(View view) {
        // Lays out the whole window, not just the view, so the chat has its real height above the
        // bottom bar before its texts are read.
        View window = view.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * Walks the tree depth-first in child order. It adds the text of each TextView, including
     * EditText and other subclasses, and does not look inside them.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * findFragmentById returns null until the room fragment is in room_content, which the callers'
     * waits rely on.
     */
    private static MultiVideoFragment room(RoomControlActivity activity) {
        return (MultiVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.room_content);
    }

    /** the names on the seats in order, "" on an empty seat or a rank cell; no seat is 0 px tall */
    private static List<String> names(RecyclerView seats) {
        // Measures at 1080 wide and up to 1920 tall, then lays the seats out, so every seat cell
        // is a child with a size.
        seats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        seats.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < seats.getChildCount(); i++) {
            // Fails at once if any seat cell has a height of 0.
            assertTrue(seats.getChildAt(i).getHeight() > 0);
            TextView name = seats.getChildAt(i).findViewById(R.id.tv_guest_name);
            // A cell without a visible tv_guest_name counts as "", so empty seats and rank cells
            // keep their places in the list.
            names.add(name != null && name.getVisibility() == View.VISIBLE ? name.getText().toString() : "");
        }
        return names;
    }
}
