package cn.v6.sixroom.lotterygame.dialog;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.FullScreenRoomFragment;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.ui.phone.RoomActivityTest;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.widgets.phone.LotteryWinDialog;

import stubserver.Backend;

/**
 * The room's lottery list: the room page's lottery icon asks the room for its running
 * lotteries, and the list shows the one there, as wide as the list, with its prize, its number and
 * who began it; 参与 on a lottery for the anchor's followers is refused with its reason until the
 * user follows him, then joins it on the server and the row then shows it joined; 更多福利 opens the
 * welfare square, which lists the rooms running a lottery on the server; when the lottery's time is
 * up the server draws it and its winner gets the win dialog; a tap on a room of the square takes the
 * room page to that room.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryInvolveDialogTest {

    @Test
    public void theListShowsTheLotteryAndTheSquareTheRoomsRunningOne() throws Exception {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // the gift configuration, as the hall loads it at the start
        ConfigUpdataDispatcher.updateGiftConfig();
        await(() -> GiftJsonParser.getInstance().getGiftBeanById("3"));
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> here = backend.state.insert("lottery_games", "gid", "g1", "rid", "20002", "uid", "10002", "itemId", "3",
                "nums", "1", "type", "1", "end", now + 120, "ualias", "主播小六", "typename", "关注主播");
        Map<String, Object> there = backend.state.insert("lottery_games", "gid", "g2", "rid", "20003", "uid", "10003", "itemId", "2",
                "nums", "1", "type", "0", "end", now + 60, "ualias", "小美", "typename", "所有观众");
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10001", "20001");
        try {
            RoomActivity room = controller.get();
            await(() -> RoomActivityTest.signedIn(room));
            room.findViewById(R.id.iv_lottery).performClick();
            LotteryInvolveDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof LotteryInvolveDialog
                    ? (LotteryInvolveDialog) ShadowDialog.getLatestDialog() : null);
            // the rows as the dialog's window lays them out
            RecyclerView list = dialog.findViewById(R.id.lv_game);
            View game = await(() -> list.getChildCount() > 0 ? list.getChildAt(0) : null);
            assertEquals("跑车", ((TextView) game.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("主播小六 发起", ((TextView) game.findViewById(R.id.from_name)).getText().toString());
            assertEquals("关注主播", ((TextView) game.findViewById(R.id.tv_require_text)).getText().toString());
            assertEquals("1份", ((TextView) game.findViewById(R.id.tv_gift_num)).getText().toString());
            assertEquals(list.getWidth(), game.getWidth());

            // the lottery is for the anchor's followers: the server refuses him, he is told why
            game.findViewById(R.id.ll_involve).performClick();
            await(() -> "关注主播后才能参与".equals(ShadowToast.getTextOfLatestToast()) ? "" : null);
            assertEquals(List.of(), backend.state.findAll("lottery_plays", "gid", "g1"));
            // once he follows the anchor he joins (the list takes one tap in half a second)
            backend.state.insert("follows", "uid", "10001", "tuid", "10002");
            Thread.sleep(600);
            list.getChildAt(0).findViewById(R.id.ll_involve).performClick();
            await(() -> backend.state.find("lottery_plays", "gid", "g1"));
            assertEquals("10001", backend.state.find("lottery_plays", "gid", "g1").get("uid"));
            await(() -> "已参与".equals(((TextView) list.getChildAt(0).findViewById(R.id.involve)).getText().toString()));

            dialog.findViewById(R.id.tv_more_num).performClick();
            RecyclerView rooms = await(() -> ShadowDialog.getLatestDialog() instanceof LotteryingDialog
                    ? ShadowDialog.getLatestDialog().findViewById(R.id.recycler) : null);
            View other = await(() -> row(rooms));
            assertEquals("棒棒糖", ((TextView) other.findViewById(R.id.tv_lotterying_prize)).getText().toString());

            // the lottery's time is up: the server draws its one player, who gets the win dialog
            synchronized (backend.state) {
                here.put("end", now);
            }
            LotteryWinDialog win = await(() -> ShadowDialog.getLatestDialog() instanceof LotteryWinDialog
                    ? (LotteryWinDialog) ShadowDialog.getLatestDialog() : null);
            assertEquals(",10001", here.get("userList"));
            assertEquals("跑车1个", ((TextView) win.findViewById(R.id.gift_desc)).getText().toString());
            other.performClick();
            await(() -> "20003".equals(roomRid(room)));
        } finally {
            controller.pause().stop().destroy();
            backend.state.table("lottery_games").removeAll(List.of(here, there));
            backend.state.table("lottery_plays").removeIf(play -> "g1".equals(play.get("gid")));
            backend.state.table("follows").removeIf(row -> "10001".equals(row.get("uid")) && "10002".equals(row.get("tuid")));
        }
    }

    @Test
    public void aViewerWhoseUidBeginsTheWinnersGetsNoWinDialog() throws Exception {
        Backend backend = Backend.start();
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10001", "20001");
        Map<String, Object> game = null;
        try {
            RoomActivity room = controller.get();
            await(() -> RoomActivityTest.signedIn(room));
            // the lottery's one player, 100011, wins: the user 10001 is not he
            synchronized (backend.state) {
                backend.state.insert("lottery_plays", "gid", "g3", "uid", "100011");
                game = backend.state.insert("lottery_games", "gid", "g3", "rid", "20002", "uid", "10002", "itemId", "3",
                        "nums", "1", "type", "0", "end", System.currentTimeMillis() / 1000, "ualias", "主播小六", "typename", "所有观众");
            }
            // the drawn lottery has reached the room page: its dot marks it
            View page = await(() -> room.getSupportFragmentManager().getFragments().stream()
                    .filter(fragment -> fragment instanceof FullScreenRoomFragment).findFirst().map(Fragment::getView).orElse(null));
            await(() -> page.findViewById(R.id.iv_lottery_dot).getVisibility() == View.VISIBLE);
            assertEquals(",100011", game.get("userList"));
            assertFalse(ShadowDialog.getLatestDialog() instanceof LotteryWinDialog);
        } finally {
            controller.pause().stop().destroy();
            backend.state.table("lottery_games").remove(game);
            backend.state.table("lottery_plays").removeIf(play -> "g3".equals(play.get("gid")));
        }
    }

    /** the room the room page shows now */
    private static String roomRid(RoomActivity room) {
        return room.getWrapRoomInfo() == null || room.getWrapRoomInfo().getRoominfoBean() == null ? null
                : room.getWrapRoomInfo().getRoominfoBean().getRid();
    }

    private static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() > 0 ? list.getChildAt(0) : null;
    }
}
