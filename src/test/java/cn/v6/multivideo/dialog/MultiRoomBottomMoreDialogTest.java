/*
 * Robolectric tests drive a video-date room against a stub backend: the anchor opens the bottom
 * bar's More panel, starts the team fight, scores with a gift and sees the result, and a viewer
 * who enters during a running fight sees its strip. One backend is started for the class, and each
 * test changes rows of its shared state (the anchor's coins, room 20005, the fight and gift
 * tables) and puts them back in its finally block under the state's lock. openRoom builds
 * RoomControlActivity and waits until the seats page and auth key are ready, and openMore opens
 * and lays out the games list. The text and score helpers then read the fight strip's views.
 */
package cn.v6.multivideo.dialog;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.v6.garnetro.R;
import cn.v6.garnetro.dialog.baseroom.MultiGiftBoxDialog;
import cn.v6.garnetro.ui.view.VideoTeamFightView;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.RoomControlActivity;
import cn.v6.multivideo.fragment.MultiMakeFriendFragment;
import cn.v6.multivideo.fragment.MultiVideoFragment;

import stubserver.Backend;

/**
 * The More panel of a video-date room: the anchor opens it from the bottom bar, it spans the
 * screen with its games, and starting the team fight there opens the fight on the room's seats, where gifts
 * score until its time is up and its result shows; a viewer who comes in during the fight sees it.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiRoomBottomMoreDialogTest {

    /**
     * Shared by both tests; each test changes its state and restores it before returning.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        // The lookup and the insert run under one lock, so nothing else touching the state can
        // slip in between them.
        synchronized (backend.state) {
            // The row is inserted only when absent, so running the class again adds no second
            // session for the same token.
            if (backend.state.find("sessions", "encpass", "vdate-token-10005") == null) {
                backend.state.insert("sessions", "encpass", "vdate-token-10005", "uid", "10005");
            }
        }
    }

    /**
     * The anchor starts the fight; his gift of 10 coins to himself on seat 1 scores for the left team; the fight's
     * time (the room's teamFightSeconds) runs out: the left team wins, the punishment counts down, the MVP shows.
     */
    @Test
    public void theAnchorStartsTheTeamFight() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Map<String, Object> anchor = backend.state.user("10005");
        // The old balance, returned by put, is kept for the finally block; 1000 coins are enough
        // to pay the 10-coin gift.
        Object coin6 = anchor.put("coin6", "1000");
        // Kept because the gift may change the anchor's wealth; the finally block writes it back.
        Object wealth = anchor.get("wealth");
        Map<String, Object> room = backend.state.find("multi_rooms", "rid", "20005");
        // A 10-second fight ends within the test, and the timer check below (00:10 down to 00:00)
        // depends on it.
        room.put("teamFightSeconds", "10");
        // Table sizes before the test: rows added past them are this test's, read at index fights
        // and cleared in finally.
        int fights = backend.state.table("multi_team_fights").size();
        int gifts = backend.state.table("room_gift_records").size();
        ActivityController<RoomControlActivity> controller = openRoom("vdate-token-10005", "10005");
        try {
            MultiVideoFragment page = page(controller);
            ConfigUpdataDispatcher.updateGiftConfig();
            // Gift "2" must be parsed before the gift box can select it.
            waitFor(() -> GiftJsonParser.getInstance().getGiftBeanById("2") != null);
            // The bottom bar's double-click guard would otherwise swallow this tap if an earlier
            // tap came too recently.
            FreshTapGuard.reset();
            page.bottomView.findViewById(R.id.iv_gift).performClick();
            waitFor(() -> page.bottomManager.getGiftBox() != null && page.bottomManager.getGiftBox().getView() != null);
            MultiGiftBoxDialog giftBox = page.bottomManager.getGiftBox();
            // Selects gift 2 as the one the send button will give.
            giftBox.setGiftPosition("2");
            waitFor(() -> giftBox.getSelectedGift() != null);

            RecyclerView games = openMore(page);
            // The More dialog's window is as wide as the screen.
            assertEquals(DensityUtil.getScreenWidth(), ShadowDialog.getLatestDialog().getWindow().getAttributes().width);
            View teamFight = games.getChildAt(0);
            assertEquals("团战", ((TextView) teamFight).getText().toString());
            // The cell's width is real only because openMore measured and laid out the list.
            assertTrue("a game cell is " + teamFight.getWidth() + " px wide", teamFight.getWidth() >= DensityUtil.dip2px(60));
            teamFight.performClick();
            // button1 is the dialog's positive button, confirming the start of the fight.
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            MultiMakeFriendFragment seats = (MultiMakeFriendFragment) page.mCurVideoFragment;
            VideoTeamFightView strip = seats.teamFightView;
            waitFor(() -> "PK中".equals(text(strip, R.id.tv_team_fight_game_status)));
            assertEquals(View.VISIBLE, strip.getVisibility());
            // With 10 seconds set, the timer reads 00:10 or has begun counting down (00:09 to
            // 00:00).
            assertTrue(text(strip, R.id.tv_team_fight_pk_center_time).matches("00:(10|0\\d)"));
            // No gift yet: each side's digit list shows 0.
            assertEquals("0:0", score(strip));
            // the panel opened again marks the running fight, whose tap would end it
            assertEquals("团战中", ((TextView) openMore(page).getChildAt(0)).getText().toString());
            // Closed without a tap, since tapping the cell now would end the fight.
            ShadowDialog.getLatestDialog().dismiss();

            giftBox.getView().findViewById(R.id.tv_gift_send).performClick();
            // The 10-coin gift to the anchor on seat 1 scores 10 for the left side.
            waitFor(() -> "10:0".equals(score(strip)));
            assertEquals("10:0", score(strip));

            // The MVP dialog fragment appears once the fight's time is up.
            waitFor(() -> seats.getChildFragmentManager().findFragmentByTag("mvpdialog") != null);
            assertEquals("惩罚中", text(strip, R.id.tv_team_fight_game_status));
            assertEquals(View.VISIBLE, strip.findViewById(R.id.iv_team_fight_pk_result_left).getVisibility());
            View mvp = seats.getChildFragmentManager().findFragmentByTag("mvpdialog").getView();
            assertEquals("恭喜 阿杰 成为本场MVP", text(mvp, R.id.tv_team_fight_mvp_alias));
            assertEquals("本场消费：10 币", text(mvp, R.id.tv_team_fight_consume));
            // The fight row this test added sits right after the rows counted before it.
            Map<String, Object> fight = backend.state.table("multi_team_fights").get(fights);
            assertEquals(List.of("10", "0", "left", "10005"), List.of(fight.get("left"), fight.get("right"), fight.get("win"), fight.get("mvp")));
        } finally {
            synchronized (backend.state) {
                room.remove("teamFight");
                room.remove("teamFightSeconds");
                // Clearing the subList view removes this test's rows from the table itself.
                backend.state.table("multi_team_fights").subList(fights, backend.state.table("multi_team_fights").size()).clear();
                backend.state.table("room_gift_records").subList(gifts, backend.state.table("room_gift_records").size()).clear();
                anchor.put("coin6", coin6);
                anchor.put("wealth", wealth);
            }
            // Destroying the activity also ends the room page the test opened.
            controller.pause().stop().destroy();
        }
    }

    /** A viewer who enters during the fight sees its strip: its time running and the score so far. */
    @Test
    public void aViewerWhoEntersDuringTheFightSeesIt() throws Exception {
        Map<String, Object> room = backend.state.find("multi_rooms", "rid", "20005");
        int fights = backend.state.table("multi_team_fights").size();
        // teamFightSeconds was removed by the first test's cleanup, so this fight runs with no
        // short time set.
        ActivityController<RoomControlActivity> anchor = openRoom("vdate-token-10005", "10005");
        ActivityController<RoomControlActivity> viewer = null;
        try {
            // Taps the first game cell, the team fight, and confirms it below.
            openMore(page(anchor)).getChildAt(0).performClick();
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            // The backend holds the running fight in the room row, which a later entrant's page
            // reads.
            waitFor(() -> room.get("teamFight") != null);
            anchor.pause().stop().destroy();
            // Nulled so the finally loop does not destroy the anchor's page a second time.
            anchor = null;

            // User 10001 enters as a viewer, not as the room's anchor.
            viewer = openRoom("seed-token-10001", "10001");
            MultiMakeFriendFragment seats = (MultiMakeFriendFragment) page(viewer).mCurVideoFragment;
            waitFor(() -> seats.teamFightView.getVisibility() == View.VISIBLE && "PK中".equals(text(seats.teamFightView, R.id.tv_team_fight_game_status)));
            assertEquals(View.VISIBLE, seats.teamFightView.getVisibility());
            assertEquals("PK中", text(seats.teamFightView, R.id.tv_team_fight_game_status));
            // Only a time between 04:00 and 05:59 is accepted, as the fight started moments ago
            // without the 10-second setting.
            assertTrue(text(seats.teamFightView, R.id.tv_team_fight_pk_center_time).matches("0[45]:\\d\\d"));
            assertEquals("0:0", score(seats.teamFightView));
        } finally {
            synchronized (backend.state) {
                room.remove("teamFight");
                backend.state.table("multi_team_fights").subList(fights, backend.state.table("multi_team_fights").size()).clear();
            }
            // Arrays.asList accepts the null entries, and the loop skips them.
            for (ActivityController<RoomControlActivity> controller : Arrays.asList(anchor, viewer)) {
                if (controller != null) {
                    controller.pause().stop().destroy();
                }
            }
        }
    }

    /** the room 20005 as the user of the token (10005 its anchor) enters it, once its four seats show */
    private static ActivityController<RoomControlActivity> openRoom(String token, String uid) throws Exception {
        // Stores the token the app sends with its requests to the backend.
        Provider.writeEncpass(token);
        // The user's rid is "2" plus the uid after its first digit: "10005" gives "20005", "10001"
        // gives "20001".
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"" + uid + "\",\"rid\":\"2" + uid.substring(1) + "\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", "20005").putExtra("ruid", "10005");
        // setup() takes the activity through create, start and resume.
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        // Ready means the seats fragment is current and the auth key has a nonzero user type.
        waitFor(() -> page(controller) != null && page(controller).mCurVideoFragment instanceof MultiMakeFriendFragment
                && page(controller).getAuthKeyBean() != null && page(controller).getAuthKeyBean().getUtype() != 0);
        return controller;
    }

    /** the bottom bar's 更多: its games, laid out in the panel's width */
    private static RecyclerView openMore(MultiVideoFragment page) throws Exception {
        FreshTapGuard.reset(); // the bottom bar's double-click guard keeps an earlier tap
        page.bottomView.findViewById(R.id.iv_bottom_more).performClick();
        // The panel is the newest dialog shown after the tap.
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more instanceof MultiRoomBottomMoreDialog);
        RecyclerView games = more.findViewById(R.id.rv_more_games);
        // The games load asynchronously; an empty list would have no cell to check.
        waitFor(() -> games.getAdapter().getItemCount() > 0);
        int width = more.getWindow().getAttributes().width;
        // The dialog is not laid out by itself here, so the list is measured at the window's width
        // and at most 1920 px high, giving its cells real sizes.
        games.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        games.layout(0, 0, width, games.getMeasuredHeight());
        return games;
    }

    private static String text(View view, int id) {
        // The view with that id must be a TextView, or the cast fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** the strip's score, "left:right", from the digits it shows (laid out in the room's window) */
    private static String score(View strip) {
        // Left digits, then ":" only before the right group: digits "1","0" and "0" give "10:0".
        StringBuilder score = new StringBuilder();
        for (int id : new int[]{R.id.tv_team_fight_pk_score_left, R.id.tv_team_fight_pk_score_right}) {
            RecyclerView digits = strip.findViewById(id);
            score.append(score.length() > 0 ? ":" : "");
            for (int i = 0; i < digits.getChildCount(); i++) {
                score.append(((TextView) digits.getChildAt(i)).getText());
            }
        }
        return score.toString();
    }

    private static MultiVideoFragment page(ActivityController<RoomControlActivity> controller) {
        // The room page is the fragment in the activity's room_content container.
        return (MultiVideoFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.room_content);
    }
}
