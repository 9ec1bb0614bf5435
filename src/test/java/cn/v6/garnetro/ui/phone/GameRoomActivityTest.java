/*
 * Opens GameRoomActivity for room 40001 or 40006, with the ruid of one of two games, against the
 * stub backend. It checks results on both sides: coin balances stored in backend.state, the public
 * chat list's row count, and the room info fetched again after a result comes back. Every test
 * logs the seed user 10001 in by writing its token and keeping the server's user info. It then
 * builds the activity from an Intent, waits with waitFor for asynchronous results, and closes the
 * room through pause, stop and destroy. Some tests reset the backend tables they change, because
 * that state is shared.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.garnetro.user.MeTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.provider.Provider;
import com.v6.room.bean.WrapRoomInfo;
import stubserver.Backend;

/**
 * The legacy game room, opened for the egg-breaking game's anchor: the room's info arrives, and a
 * swing of the cheapest hammer is paid on the server and shows its prize.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoomActivityTest {

    @Test
    public void anEggIsBrokenInTheEggRoom() {
        Backend backend = Backend.start();
        // The balance is set before the room opens so both numbers are known: 1000 is shown at
        // first and 900 remains after one swing, so the cheapest hammer costs 100.
        backend.state.user("10001").put("coin6", "1000");
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameRoomActivity.class)
                .putExtra("rid", "40001").putExtra("ruid", CommonStrs.UID_GAME_BREAK_EGG);

        ActivityController<GameRoomActivity> controller = Robolectric.buildActivity(GameRoomActivity.class, intent).setup();
        GameRoomActivity room = controller.get();
        // Room info arrives asynchronously, and both the alias and the balance assertions depend
        // on it having come.
        waitFor(() -> room.getWrapRoomInfo() != null);
        assertEquals("砸蛋", room.getWrapRoomInfo().getRoominfoBean().getAlias());
        assertEquals("1000", ((TextView) room.findViewById(R.id.tv_recharge)).getText().toString());

        room.findViewById(R.id.start).performClick();
        TextView result = room.findViewById(R.id.tv_result);
        waitFor(() -> result.getText().toString().contains("玫瑰"));
        assertEquals("恭喜获得 1个玫瑰", result.getText().toString());
        // Checked on the backend rather than on screen: 1000 minus the hammer's 100 leaves 900
        // stored for user 10001.
        assertEquals("900", backend.state.user("10001").get("coin6"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aShareIsBoughtInTheLuckIndianaRoom() {
        Backend backend = Backend.start();
        // 5000 at the start and 4000 after one purchase, so a single share costs 1000 in this
        // room.
        backend.state.user("10001").put("coin6", "5000");
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameRoomActivity.class)
                .putExtra("rid", "40006").putExtra("ruid", CommonStrs.UID_GAME_LUCK_INDIANA);

        ActivityController<GameRoomActivity> controller = Robolectric.buildActivity(GameRoomActivity.class, intent).setup();
        GameRoomActivity room = controller.get();
        // Waits both for the indiana button and for exactly one member in the backend's chat for
        // this game's room, so the page is set up before the tap.
        waitFor(() -> room.findViewById(R.id.iv_indiana) != null
                && backend.chat.inRoom(CommonStrs.UID_GAME_LUCK_INDIANA).size() == 1);
        // the first page is the period of type 1 (gid 5001), counted on three digits
        TextView ones = room.findViewById(R.id.all_total_num_ones);
        assertEquals("0", ones.getText().toString());

        room.findViewById(R.id.iv_indiana).performClick();
        // The ones digit moving from 0 to 1 shows that the purchase was counted in the period's
        // total.
        waitFor(() -> "1".equals(ones.getText().toString()));
        assertEquals("1", ones.getText().toString());
        assertEquals("1次", ((TextView) room.findViewById(R.id.buyed_num)).getText().toString());
        assertEquals("4000", backend.state.user("10001").get("coin6"));
        controller.pause().stop().destroy();
        // Removes this user's purchases and sets period 5001's count back to 0, so later tests see
        // the period as it was seeded.
        backend.state.table("luck_indiana_buys").removeIf(b -> "10001".equals(b.get("uid")));
        backend.state.find("luck_indiana_games", "gid", "5001").put("atnum", "0");
    }

    @Test
    public void theChatShowsNewLinesAgainAfterTheGiftPanelCloses() {
        ActivityController<GameRoomActivity> controller = openEggRoom();
        GameRoomActivity room = controller.get();
        // The public chat page's first child is the list whose row count these tests compare.
        ListView chat = (ListView) room.publicChatPage.getChildAt(0);
        // Opening the gift panel and then dismissing its dialog sets up the situation under test:
        // lines added afterwards must still reach the list.
        room.findViewById(R.id.iv_gift).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // Counting only after the panel closes makes the expectation independent of lines already
        // present.
        int shown = chat.getCount();
        room.notifyPublicDataSetChanged(line("大家好"), true);
        waitFor(() -> chat.getCount() == shown + 1);
        assertEquals(shown + 1, chat.getCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void aLineHeldBackByTheOneSecondWindowShowsWithoutAnother() {
        ActivityController<GameRoomActivity> controller = openEggRoom();
        GameRoomActivity room = controller.get();
        ListView chat = (ListView) room.publicChatPage.getChildAt(0);
        int shown = chat.getCount();
        // Two lines in a row: the second falls inside the one-second window named in the test and
        // must still appear with no third line to flush it, hence the wait for shown + 2.
        room.notifyPublicDataSetChanged(line("第一句"), true);
        room.notifyPublicDataSetChanged(line("第二句"), true);
        waitFor(() -> chat.getCount() == shown + 2);
        assertEquals(shown + 2, chat.getCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void aSpecialEntranceIsPlayedInTheRoom() throws InterruptedException {
        ActivityController<GameRoomActivity> controller = openEggRoom();
        WelcomeBean welcome = new Gson().fromJson("{\"alias\":\"小美\",\"rich\":\"10\",\"sf\":\"1\"}", WelcomeBean.class);
        // The welcome is passed straight to processWelcome instead of arriving over the socket.
        controller.get().processWelcome(welcome);
        controller.pause().stop().destroy();
        // After the room is destroyed, joins each thread named AnimRender for up to five seconds,
        // so the test ends only once that rendering has finished or the time has passed.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("AnimRender".equals(thread.getName())) {
                thread.join(5000);
            }
        }
    }

    @Test
    public void aFullChatShowsTheNewestLineWhileNotScrolled() {
        ActivityController<GameRoomActivity> controller = openEggRoom();
        GameRoomActivity room = controller.get();
        ListView chat = (ListView) room.publicChatPage.getChildAt(0);
        List<RoommsgBean> lines = new ArrayList<>();
        for (int i = 1; i <= 250; i++) {
            lines.add(line("第" + i + "句"));
        }
        room.notifyPublicDataSetChanged(lines, true);
        waitFor(() -> chat.getCount() == 199);
        assertEquals(199, chat.getCount());
        assertEquals("第250句", ((RoommsgBean) chat.getItemAtPosition(198)).getContent());
        controller.pause().stop().destroy();
    }

    @Test
    public void theRoomInfoFetchedAgainOnReturnAddsNoLineTwice() {
        Backend backend = Backend.start();
        // room 40001 is also a voice room of other tests, whose lines stay in the shared state
        backend.state.table("room_messages").removeIf(m -> "40001".equals(m.get("rid")));
        backend.state.insert("room_messages", "rid", "40001", "fid", "10003", "from", "小美", "tid", "", "to", "",
                "content", "大家好", "tm", 1700000000L);
        ActivityController<GameRoomActivity> controller = openEggRoom();
        GameRoomActivity room = controller.get();
        WrapRoomInfo first = room.getWrapRoomInfo();
        // Delivering a result to the room makes it fetch its info again; the wait ends once
        // getWrapRoomInfo returns a different object from the first.
        room.onActivityResult(9999, Activity.RESULT_OK, null);
        waitFor(() -> room.getWrapRoomInfo() != first);
        // The inserted message is removed before the assertions, so it is gone even when one of
        // them fails.
        backend.state.table("room_messages").removeIf(m -> "40001".equals(m.get("rid")));
        assertTrue(room.getWrapRoomInfo() != first);
        // One line in each list after two fetches shows the stored message was not added a second
        // time by the reload.
        assertEquals(1, room.publicMsgList.size());
        assertEquals(1, room.privateMsgList.size());
        controller.pause().stop().destroy();
    }

    /** the egg room of the logged-in user 10001, once its info has come */
    private static ActivityController<GameRoomActivity> openEggRoom() {
        Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameRoomActivity.class)
                .putExtra("rid", "40001").putExtra("ruid", CommonStrs.UID_GAME_BREAK_EGG);
        ActivityController<GameRoomActivity> controller = Robolectric.buildActivity(GameRoomActivity.class, intent).setup();
        // Ready once publicChatPage exists, since the chat tests read its first child right away.
        waitFor(() -> controller.get().publicChatPage != null);
        return controller;
    }

    /** a public line from another viewer, as the chat socket hands it on */
    private static RoommsgBean line(String content) {
        RoommsgBean bean = new RoommsgBean();
        bean.setFid("10003");
        bean.setFrom("小美");
        bean.setContent(content);
        return bean;
    }

    /** as the login does: the logged-in user is the server's user info for the token */
    private static void login() {
        MeTestSupport.keepServerUserInfo();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 500 rounds, each advancing the main looper by 10 ms and sleeping 10 ms for
        // background threads; when time runs out it returns without failing and leaves that to the
        // assertion after it.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of silently ending the wait.
                throw new AssertionError(e);
            }
        }
    }
}
