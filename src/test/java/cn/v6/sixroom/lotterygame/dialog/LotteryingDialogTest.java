/*
 * Seeds one running lottery game in the stub backend and opens the welfare square from a room
 * activity. It waits for the square's list to show that single room, then moves the game's end
 * into the past. Cycling the activity from pause back to resume makes the square ask the server
 * again, and its list must then be empty. Clearing the game table before and after keeps other
 * tests' games out of the count.
 */
package cn.v6.sixroom.lotterygame.dialog;

import static cn.v6.garnetro.user.MeTestSupport.await;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.sixroom.lotterygame.fragment.WelfareResultDialogFragment;

import stubserver.Backend;

/**
 * The welfare square asks the server again each time it shows: a room whose lottery
 * has been drawn meanwhile leaves the list, and with none running the list is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryingDialogTest {

    @Test
    public void aDrawnLotteryLeavesTheSquareWhenItShowsAgain() {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        List<?> games = backend.state.table("lottery_games");
        games.clear(); // no other lottery runs
        // end is in epoch seconds, so now plus 120 keeps the game running through the first check.
        Map<String, Object> game = backend.state.insert("lottery_games", "gid", "g1", "rid", "20002", "uid", "10002",
                "itemId", "3", "nums", "1", "type", "0", "end", System.currentTimeMillis() / 1000 + 120);
        try {
            ActivityController<BaseRoomActivity> controller = Robolectric.buildActivity(BaseRoomActivity.class).setup();
            new WelfareResultDialogFragment().showSafe(controller.get().getSupportFragmentManager(), "welfare_square");
            // The lambda yields null until the latest dialog is a LotteryingDialog, so the list is
            // only taken from that dialog and never from an earlier one.
            RecyclerView rooms = await(() -> ShadowDialog.getLatestDialog() instanceof LotteryingDialog
                    ? ShadowDialog.getLatestDialog().findViewById(R.id.recycler) : null);
            await(() -> rows(rooms) == 1);

            // One second in the past marks the game as drawn; it is set on the row map that insert
            // returned.
            game.put("end", System.currentTimeMillis() / 1000 - 1);
            controller.pause().stop().restart().start().resume();
            await(() -> rows(rooms) == 0);
        } finally {
            games.clear();
        }
    }

    /**
     * Drains the main looper so pending answers reach the adapter, then measures and lays out at
     * an exact 1080×1920 so the RecyclerView creates its rows; getChildCount counts laid-out rows,
     * enough to tell 1 from 0.
     */
    private static int rows(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }
}
