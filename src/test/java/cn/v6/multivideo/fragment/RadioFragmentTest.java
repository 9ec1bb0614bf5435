/*
 * Three tests enter voice room 20010 of anchor 10004 as real users. Each entry sets the session
 * token and user bean, fires the program's start intent and builds RoomControlActivity from the
 * recorded intent. The tests share the stub backend's state, so each one restores the rows it
 * changes in its finally block. Page contents are read through small view-tree walkers that gather
 * either the seat aliases or every text. In the hat-game test several activities live in turn, so
 * open and close keep them in a list that finally can empty.
 */
package cn.v6.multivideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.MoreRadioGameType;
import cn.v6.garnetro.dialog.baseroom.RadioGiftBoxDialog;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.RoomControlActivity;
import cn.v6.multivideo.bean.RadioGrabHatGameProgressBean;
import cn.v6.multivideo.dialog.MultiRoomBottomMoreDialog;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatGrabHatFragment;
import cn.v6.sixroom.guard.dialog.SpectatorsDialog;

import com.common.bus.BaseMsg;

import stubserver.Backend;

/**
 * Entering a voice room through its host: RoomControlActivity puts up the voice room's page for the
 * radio template, which shows the room's title with its audience count (a tap lists the audience), its eight seats with those already on them, the public chat
 * under the seats, and a while after a login in the room the hint to take a seat. A viewer asks for a seat and waits in the queue;
 * the anchor opens the queue from the same button and sees him waiting. 更多 shows the room's games, and the
 * anchor starts the hat game there: a viewer who enters meanwhile sees it, the gifts of its grab stage name the
 * mic user punished, and the anchor who comes back ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioFragmentTest {

    private static Backend backend;

    /**
     * Starts the backend and adds a session for the anchor's token. The lookup keeps repeated runs
     * from inserting a duplicate row, and the lock keeps the check and the insert together against
     * other users of the state.
     */
    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        synchronized (backend.state) {
            if (backend.state.find("sessions", "encpass", "vdate-token-10004") == null) {
                backend.state.insert("sessions", "encpass", "vdate-token-10004", "uid", "10004");
            }
        }
    }

    /**
     * Enters as viewer 10001 and checks the page in order: the title, the online count and its
     * audience dialog, the eight seat labels, the mic users' gift data, the chat's laid-out
     * height, and the seat hint after a login.
     */
    @Test
    public void theVoiceRoomShowsItsTitleAndSeats() throws Exception {
        ActivityController<RoomControlActivity> controller = enter("10001", "seed-token-10001");
        try {
            RoomControlActivity activity = controller.get();
            View page = room(activity).getView();
            TextView title = page.findViewById(R.id.tv_radio_room_title);
            LoginActivityTest.waitFor(() -> "今晚一起唱歌".equals(title.getText().toString()));
            // 在线 counts this room's chat socket (the viewer), not the anchor's other room 20004
            TextView online = page.findViewById(R.id.tv_title_spectators);
            LoginActivityTest.waitFor(() -> "在线 1".equals(online.getText().toString()));
            assertEquals("在线 1", online.getText().toString());
            online.performClick();
            // getLatestDialog returns the last dialog shown, so the type check passes only if the
            // click on the count opened the audience list.
            Dialog audience = ShadowDialog.getLatestDialog();
            assertTrue(audience instanceof SpectatorsDialog && audience.isShowing());
            TextView audienceTitle = audience.findViewById(R.id.tv_spectators_title);
            LoginActivityTest.waitFor(() -> "在线观众 (1)".equals(audienceTitle.getText().toString()));
            assertEquals("在线观众 (1)", audienceTitle.getText().toString());
            audience.dismiss();
            LoginActivityTest.waitFor(() -> "歌手阿杰".equals(aliases(page).get(0)));
            // Seats with no user show their seat label. The two occupied seats come first.
            assertEquals(List.of("歌手阿杰", "舞蹈小美", "3号麦", "4号麦", "5号麦", "6号麦", "7号麦", "8号麦"), aliases(page));
            // the charm of the mic users comes for this room
            LoginActivityTest.waitFor(() -> room(activity).radioFunctionViewModel.getRadioGiftListBean().getValue() != null);
            assertNotNull(room(activity).radioFunctionViewModel.getRadioGiftListBean().getValue());

            // The window is measured and laid out at an explicit 1080 x 1920, so view heights are
            // computed before the chat's height is read.
            View window = activity.getWindow().getDecorView();
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            View chat = page.findViewById(R.id.fl_chat);
            assertTrue("the public chat is " + chat.getHeight() + " px tall", chat.getHeight() > 0);
            // the user logs in here (as the room's login does: the user kept is the server's user info, whose
            // coins and ranks the hall's me page shows on the login): 3 s later the hint to take a seat
            MeTestSupport.keepServerUserInfo();
            // The login event goes through the program's event manager under the "login" key. The
            // hint is checked as the latest popup window the application shadow records.
            EventManager.getDefault().nodifyObservers(new LoginEvent(), "login");
            LoginActivityTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Needs two users in the room at once: the viewer queues first, then the anchor opens the
     * queue.
     */
    @Test
    public void theAnchorSeesTheQueuedViewer() throws Exception {
        // The microphone permission is granted up front, so the seat request runs as it would for
        // a user who already allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<RoomControlActivity> viewer = enter("10001", "seed-token-10001");
        try {
            View page = room(viewer.get()).getView();
            LoginActivityTest.waitFor(() -> "歌手阿杰".equals(aliases(page).get(0)));
            page.findViewById(R.id.iv_call_layout).performClick();
            LoginActivityTest.waitFor(() -> mic("10001") != null);
            // Once the viewer is queued, the backend holds a mic row for him with flag "1".
            assertEquals("1", mic("10001").get("flag"));

            // the anchor comes in while the viewer waits (leaving the room takes one out of the queue)
            ActivityController<RoomControlActivity> anchor = enter("10004", "vdate-token-10004");
            View anchorPage = room(anchor.get()).getView();
            LoginActivityTest.waitFor(() -> "歌手阿杰".equals(aliases(anchorPage).get(0)));
            anchorPage.findViewById(R.id.iv_call_layout).performClick();
            // For the anchor, the same call button opens the queue dialog, which must be the
            // latest dialog shown.
            Dialog queue = ShadowDialog.getLatestDialog();
            assertNotNull(queue);
            assertTrue(queue.isShowing());
            // texts walks the whole dialog window, so the waiting viewer's display name is found
            // wherever the list puts it.
            LoginActivityTest.waitFor(() -> texts(queue.getWindow().getDecorView()).contains("六间房用户"));
            assertTrue(texts(queue.getWindow().getDecorView()).toString(), texts(queue.getWindow().getDecorView()).contains("六间房用户"));
            // The anchor's page is destroyed inside try, so finally only has to close the viewer.
            anchor.pause().stop().destroy();
        } finally {
            viewer.pause().stop().destroy();
            synchronized (backend.state) {
                // The viewer's queue row is removed so other tests start with no one queued.
                backend.state.table("radio_mics").removeIf(mic -> "10001".equals(mic.get("uid")));
            }
        }
    }

    @Test
    public void moreStartsTheHatGameWhoseGiftsChooseThePunished() throws Exception {
        // Gift configuration is loaded through the application context. The test waits until gift
        // 2 has been parsed, before any page opens the gift box.
        ContextHolder.init(RuntimeEnvironment.getApplication());
        ConfigUpdataDispatcher.updateGiftConfig();
        LoginActivityTest.waitFor(() -> GiftJsonParser.getInstance().getGiftBeanById("2") != null);
        // The original hat duration, the viewer's coins and the receiver's wealth are saved here
        // and put back in finally.
        Map<String, Object> row = backend.state.find("radio_rooms", "rid", "20010");
        Object seconds = row.get("hatSeconds");
        Object coin6 = backend.state.user("10001").get("coin6");
        Object wealth = backend.state.user("10003").get("wealth");
        synchronized (backend.state) {
            // a short grab stage for this test
            row.put("hatSeconds", "8");
            // The viewer is given enough coins to pay for the gift he sends later.
            backend.state.user("10001").put("coin6", "1000");
        }
        // Every open page is kept here, so finally can destroy any page that a failed assertion
        // left open.
        List<ActivityController<RoomControlActivity>> pages = new ArrayList<>();
        try {
            ActivityController<RoomControlActivity> anchor = open(pages, "10004", "vdate-token-10004");
            View page = room(anchor.get()).getView();
            LoginActivityTest.waitFor(() -> "歌手阿杰".equals(aliases(page).get(0)));
            page.findViewById(R.id.iv_more).performClick();
            Dialog more = ShadowDialog.getLatestDialog();
            assertTrue(more instanceof MultiRoomBottomMoreDialog && more.isShowing());
            View games = more.findViewById(R.id.rv_more_games);
            LoginActivityTest.waitFor(() -> texts(games).contains("抢帽子"));
            assertEquals(List.of("抢帽子"), texts(games));
            // the anchor starts it: the room plays the hat game, its grab stage of 8 s
            ((ViewGroup) games).getChildAt(0).performClick();
            // Starting a game asks for confirmation, and the positive button confirms it.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            LoginActivityTest.waitFor(() -> room(anchor.get()).radioBottomView.getRadioGameType() == MoreRadioGameType.TYPE_HAT);
            assertEquals("voiceGiftHatGame", backend.state.find("radio_rooms", "rid", "20010").get("voiceGame"));
            assertTrue(room(anchor.get()).seatFragment instanceof RadioSeatGrabHatFragment);
            // The anchor leaves before the viewer enters, so the game state the viewer sees comes
            // from the backend row.
            close(pages, anchor);

            // a viewer who enters during the game sees its seats, and its stage answers his page's question
            ActivityController<RoomControlActivity> viewer = open(pages, "10001", "seed-token-10001");
            RadioFragment room = room(viewer.get());
            LoginActivityTest.waitFor(() -> room.grabHatGameViewModel.getProgressHatGameLiveData().getValue() != null);
            assertTrue(room.seatFragment instanceof RadioSeatGrabHatFragment);
            BaseMsg stage = room.grabHatGameViewModel.getProgressHatGameLiveData().getValue();
            assertTrue("the grab stage: " + stage, stage instanceof RadioGrabHatGameProgressBean);
            // The remaining seconds sit two content levels deep in the stage. With an 8 s stage
            // already running, the value must lie between 1 and 8.
            int left = Integer.parseInt(((RadioGrabHatGameProgressBean) stage).getContent().getContent().getDuration());
            assertTrue(left + " s left", left > 0 && left <= 8);
            // he gives 舞蹈小美 a gift from the gift box; 歌手阿杰 gets none
            LoginActivityTest.waitFor(() -> room.radioMicUseCase.getConvertOnLineList().size() == 2);
            FreshTapGuard.reset();
            room.requireView().findViewById(R.id.iv_gift).performClick();
            LoginActivityTest.waitFor(() -> room.getChildFragmentManager().findFragmentByTag(BaseGiftBoxDialogV2.FRAGMENT_TAG) != null);
            RadioGiftBoxDialog giftBox = (RadioGiftBoxDialog) room.getChildFragmentManager().findFragmentByTag(BaseGiftBoxDialogV2.FRAGMENT_TAG);
            giftBox.requireView().findViewById(R.id.tv_gift_receiver).performClick();
            // Idling the main looper lets the receiver-choice fragment commit before it is looked
            // up by tag.
            shadowOf(getMainLooper()).idle();
            Fragment choice = giftBox.getChildFragmentManager().findFragmentByTag("RadioGiftBoxSelectUserDialogFragment");
            RecyclerView users = choice.requireView().findViewById(cn.v6.giftbox.R.id.rv_receive);
            // The list is measured and laid out by hand so its view holders exist. Position 1 is
            // the second mic user, who receives the gift.
            users.measure(0, 0);
            users.layout(0, 0, 1080, 1200);
            users.findViewHolderForAdapterPosition(1).itemView.performClick();
            choice.requireView().findViewById(cn.v6.giftbox.R.id.tv_ok).performClick();
            shadowOf(getMainLooper()).idle();
            RecyclerView gifts = giftBox.requireView().findViewById(R.id.rv_gifts);
            LoginActivityTest.waitFor(() -> gifts.getAdapter().getItemCount() > 0);
            // The gift grid is laid out the same way. Position 0 is the first gift the box lists.
            gifts.measure(0, 0);
            gifts.layout(0, 0, 1080, 600);
            gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
            giftBox.requireView().findViewById(R.id.tv_gift_send).performClick();
            // The backend stores the gift with receiver uid 10003 and the room's rid, which proves
            // it reached the chosen mic user in this room.
            LoginActivityTest.waitFor(() -> backend.state.find("room_gift_records", "tuid", "10003") != null);
            assertEquals("20010", backend.state.find("room_gift_records", "tuid", "10003").get("rid"));
            // the grab stage ends: the punishment names the mic user given the fewest coins
            LoginActivityTest.waitFor(() -> room.getChildFragmentManager().findFragmentByTag("RadioGrabHatFinishDialog") != null);
            LoginActivityTest.waitFor(() -> room.getChildFragmentManager().findFragmentByTag("RadioGrabHatFinishDialog").getView() != null);
            TextView tips = room.getChildFragmentManager().findFragmentByTag("RadioGrabHatFinishDialog").requireView().findViewById(R.id.tv_grab_hat_tips);
            // Only the other mic user was given a gift, so the one given none, at 0 coins, is
            // named for the punishment.
            assertEquals("歌手阿杰 收礼最少 (0 六币), 接受惩罚", tips.getText().toString());
            close(pages, viewer);

            // the anchor comes back: 更多 shows the game in progress, and he ends it there
            RoomControlActivity again = open(pages, "10004", "vdate-token-10004").get();
            View againPage = room(again).getView();
            LoginActivityTest.waitFor(() -> room(again).radioBottomView.getRadioGameType() == MoreRadioGameType.TYPE_HAT);
            assertTrue(room(again).seatFragment instanceof RadioSeatGrabHatFragment);
            againPage.findViewById(R.id.iv_more).performClick();
            View running = ShadowDialog.getLatestDialog().findViewById(R.id.rv_more_games);
            LoginActivityTest.waitFor(() -> !texts(running).isEmpty());
            // While the game runs, its entry reads as in progress. A tap on it and a confirmation
            // end the game.
            assertEquals(List.of("抢帽子中"), texts(running));
            ((ViewGroup) running).getChildAt(0).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            LoginActivityTest.waitFor(() -> "抢帽子已结束".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("抢帽子已结束", ShadowToast.getTextOfLatestToast());
            assertEquals(MoreRadioGameType.TYPE_NONE, room(again).radioBottomView.getRadioGameType());
            // Ending the game clears voiceGame on the room row, and the seat fragment leaves the
            // hat variant.
            assertEquals(null, backend.state.find("radio_rooms", "rid", "20010").get("voiceGame"));
            assertFalse(room(again).seatFragment instanceof RadioSeatGrabHatFragment);
        } finally {
            // Iterates over a copy, because close removes each page from the list.
            for (ActivityController<RoomControlActivity> left : new ArrayList<>(pages)) {
                close(pages, left);
            }
            // Game state and this test's gift record are removed so the room starts other tests
            // with no game running.
            synchronized (backend.state) {
                row.remove("voiceGame");
                row.remove("hat");
                row.put("hatSeconds", seconds);
                backend.state.user("10001").put("coin6", coin6);
                backend.state.user("10003").put("wealth", wealth);
                backend.state.table("room_gift_records").removeIf(r -> "10003".equals(r.get("tuid")) && "20010".equals(r.get("rid")));
            }
        }
    }

    /**
     * Opens a page through enter and records it for cleanup.
     */
    private static ActivityController<RoomControlActivity> open(List<ActivityController<RoomControlActivity>> pages, String uid, String token) throws Exception {
        ActivityController<RoomControlActivity> page = enter(uid, token);
        pages.add(page);
        return page;
    }

    private static void close(List<ActivityController<RoomControlActivity>> pages, ActivityController<RoomControlActivity> page) {
        // The page is removed from the list before it is destroyed, so finally does not destroy it
        // a second time.
        pages.remove(page);
        page.pause().stop().destroy();
    }

    /** the user opens voice room 20010 of anchor 10004 as the program does */
    private static ActivityController<RoomControlActivity> enter(String uid, String token) throws Exception {
        // The token and user are process-wide, so each call switches which user the client acts as
        // for the requests that follow.
        Provider.writeEncpass(token);
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"" + uid + "\"}", UserBean.class));
        IntentUtils.startVideoLoveActivity("20010", "10004", false, false);
        LoginActivityTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        // The room page appears asynchronously, so enter returns only once a RadioFragment with a
        // view exists.
        LoginActivityTest.waitFor(() -> room(controller.get()) != null && room(controller.get()).getView() != null);
        return controller;
    }

    /**
     * Searches the room's mic rows under the state lock and returns null when the user has none.
     */
    private static Map<String, Object> mic(String uid) {
        synchronized (backend.state) {
            for (Map<String, Object> mic : backend.state.findAll("radio_mics", "rid", "20010")) {
                if (uid.equals(mic.get("uid"))) {
                    return mic;
                }
            }
        }
        return null;
    }

    /**
     * Returns null instead of throwing when the tagged fragment is missing or of another type, so
     * waits can poll it before the page appears.
     */
    private static RadioFragment room(RoomControlActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("room_fragment");
        return fragment instanceof RadioFragment ? (RadioFragment) fragment : null;
    }

    /**
     * Collects the seat alias texts of the seat container in depth-first view order.
     */
    private static List<String> aliases(View page) {
        List<String> names = new ArrayList<>();
        collect(page.findViewById(R.id.radio_seat_container), names, R.id.tv_seat_alias);
        return names;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts, 0);
        return texts;
    }

    /**
     * Depth-first walk. A TextView is taken when id is 0 or its id matches, so 0 means every
     * TextView. A TextView is never descended into, while any other ViewGroup is. For example,
     * texts(games) on a list holding one game item yields that item's single label.
     */
    private static void collect(View view, List<String> names, int id) {
        if (view instanceof TextView && (id == 0 || view.getId() == id)) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), names, id);
            }
        }
    }
}
