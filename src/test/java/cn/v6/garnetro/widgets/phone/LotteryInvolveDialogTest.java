/*
 * Opens the real room activity through RoomActivityTest.openRoom and exercises both lottery
 * dialogs. The first test opens the More panel, finds its entry by the text 抽奖, starts a game with
 * the defaults the room served, and waits for the backend row and the dialog's close. It then
 * builds the involve dialog from hand-written game data and reads a row's count, condition and
 * countdown. The second test redraws a counting row after ten seconds of main-looper time and
 * checks that the countdown carried on. Each test destroys its room activity in finally.
 */
package cn.v6.garnetro.widgets.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.bean.LotteryGameGetBean;
import cn.v6.garnetro.bean.LotteryGameInfoBean;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.ui.phone.RoomActivityTest;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import stubserver.Backend;

/**
 * The turntable lottery: in his own room the anchor's 抽奖 (the room page's More
 * panel) opens the begin dialog on the room's prizes, winner counts and conditions, which starts a
 * game on the server and closes when the room tells of it; the involve dialog lists the room's running
 * games with their prize count, condition and countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryInvolveDialogTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void beganGameIsListedWithItsConditionAndCountdown() throws Exception {
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10002", "20002");
        RoomActivity activity = controller.get();
        try {
            // Waits for the anchor's own session, uid 10002, among the room's sessions before the
            // More panel is opened.
            AnchorInRoom.waitFor(() -> backend.chat.inRoom("20002").stream().anyMatch(session -> "10002".equals(session.uid)));
            activity.findViewById(R.id.iv_more).performClick();
            ShadowLooper.idleMainLooper();
            // The More panel is the latest dialog; its entry is found by its text, searched
            // depth-first from the decor view.
            TextView lottery = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抽奖");
            lottery.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(ShadowDialog.getLatestDialog() instanceof LotteryBeginDialog);
            Dialog beginDialog = ShadowDialog.getLatestDialog();
            // These defaults come from the game info the backend serves for the room: first prize
            // 玫瑰 priced 1, one winner, condition 所有观众.
            assertEquals("玫瑰 (1)", ((TextView) beginDialog.findViewById(R.id.prize)).getText().toString());
            assertEquals("1人", ((TextView) beginDialog.findViewById(R.id.num)).getText().toString());
            assertEquals("所有观众", ((TextView) beginDialog.findViewById(R.id.require)).getText().toString());
            beginDialog.findViewById(R.id.start).performClick();
            // Starting the game posts to the server, and the new row carries the default prize id
            // 1 and count 1.
            AnchorInRoom.waitFor(() -> backend.state.findAll("lottery_games", "rid", "20002").size() == 1);
            Map<String, Object> game = backend.state.findAll("lottery_games", "rid", "20002").get(0);
            assertEquals("1", game.get("itemId"));
            assertEquals("1", game.get("nums"));
            // The close comes asynchronously, so it is awaited; the success toast is read after
            // it.
            AnchorInRoom.waitFor(() -> !beginDialog.isShowing());
            assertEquals("发起房间抽奖成功", ShadowToast.getTextOfLatestToast());

            // Hand-made data: the game's type 1 matches the condition with id 1, so the row reads
            // 关注主播. Its nums 3 shows as "3人", and ltm 90 seconds counts down from 01:30.
            LotteryGameInfoBean gameInfo = JsonParseUtils.json2Obj("{\"item\":[{\"id\":\"2\",\"name\":\"棒棒糖\",\"price\":\"10\"}],"
                    + "\"nums\":[\"3\"],\"type\":[{\"id\":\"0\",\"name\":\"所有观众\"},{\"id\":\"1\",\"name\":\"关注主播\"}]}", LotteryGameInfoBean.class);
            LotteryGameGetBean running = JsonParseUtils.json2Obj("{\"content\":[{\"uid\":\"10002\",\"isEnd\":\"0\",\"nums\":\"3\","
                    + "\"type\":\"1\",\"ltm\":\"90\",\"prize\":{\"itemId\":\"2\"}}]}", LotteryGameGetBean.class);
            List<LotteryGameBean> games = new ArrayList<>(running.getContent());
            LotteryInvolveDialog involveDialog = new LotteryInvolveDialog(activity, games, gameInfo.getType());
            involveDialog.show();
            ListView list = involveDialog.findViewById(R.id.lv_game);
            shadowOf(list).populateItems();
            View row = list.getChildAt(0);
            assertEquals("3人", ((TextView) row.findViewById(R.id.tv_gift_num)).getText().toString());
            assertEquals("关注主播", ((TextView) row.findViewById(R.id.tv_require_text)).getText().toString());
            ShadowLooper.idleMainLooper();
            // With 90 seconds left and almost no time passed, the text still starts with "01:".
            assertTrue(((TextView) row.findViewById(R.id.down_time)).getText().toString().startsWith("01:"));
            involveDialog.findViewById(R.id.close).performClick();
        } finally {
            // Destroying the controller ends the room activity even when an assertion fails.
            controller.pause().stop().destroy();
            // the room's other tests find no lottery begun
            synchronized (backend.state) {
                backend.state.table("lottery_games").removeIf(game -> "20002".equals(game.get("rid")));
            }
        }
    }

    /** Drawn again (a scroll, the room's new list) while a game counts down, its row goes on from where it was. */
    @Test
    public void aRedrawnRowGoesOnCountingDown() throws Exception {
        // Opens room 20001 as 10001, not the anchor's room, and gives the dialog a null condition
        // list, so only the countdown is read.
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10001", "20001");
        try {
            LotteryGameGetBean running = JsonParseUtils.json2Obj("{\"content\":[{\"uid\":\"10002\",\"isEnd\":\"0\",\"nums\":\"3\","
                    + "\"type\":\"0\",\"ltm\":\"90\",\"prize\":{\"itemId\":\"2\"}}]}", LotteryGameGetBean.class);
            LotteryInvolveDialog involveDialog = new LotteryInvolveDialog(controller.get(), new ArrayList<>(running.getContent()), null);
            involveDialog.show();
            ListView list = involveDialog.findViewById(R.id.lv_game);
            shadowOf(list).populateItems();
            // Ten seconds pass on the main looper's clock: 90 − 10 = 80 seconds left, shown as
            // 01:20.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            // Redraws the list as a scroll or a new list would, so the row is bound again to the
            // same game.
            involveDialog.notifyLotteryList();
            shadowOf(list).populateItems();
            ShadowLooper.idleMainLooper();
            String left = ((TextView) list.getChildAt(0).findViewById(R.id.down_time)).getText().toString();
            // 01:19 is accepted too, since one more tick may have run before the text is read.
            assertTrue(left, left.equals("01:20") || left.equals("01:19"));
            involveDialog.dismiss();
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Returns the first TextView, depth-first, whose text equals the given one, or null if none
     * does.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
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
}
