package cn.v6.multivideo.fragment;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.Map;

import androidx.lifecycle.ViewModelProvider;

import com.v6.room.viewmodel.RoomBusinessViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.RoomControlActivity;
import cn.v6.multivideo.converter.RadioGameControlConverter;
import cn.v6.multivideo.sweep.SweepGameStatusOngoing;
import cn.v6.multivideo.sweep.SweepManager;

import stubserver.Backend;

/**
 * Minesweeper in a video-date room (jobs-rest 11): the anchor starts the game with the mini-game command; the
 * server's start message (3352) switches the room to the minesweeper page, which shows the wait and an 8 x 8 board;
 * when the first round begins a player on a seat opens a cell, and the room sees his pick.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiSweepFragmentTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void theAnchorStartsTheGameAndTheBoardShows() throws Exception {
        Provider.writeEncpass("seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        RoomControlActivity activity = controller.get();
        waitFor(() -> room(activity) != null && room(activity).mCurVideoFragment instanceof MultiBlindDataFragment
                && new ViewModelProvider(activity).get(RoomBusinessViewModel.class).getAuthKeyBean().getValue() != null);

        TcpPipeBus.getInstance().sendTcpCmd(new RadioGameControlConverter("winMineGame", "start", "20002")).subscribe();
        waitFor(() -> room(activity).mCurVideoFragment instanceof MultiSweepFragment
                && "10".equals(((MultiSweepFragment) room(activity).mCurVideoFragment).bombNumView.getText().toString()));
        MultiSweepFragment sweep = (MultiSweepFragment) room(activity).mCurVideoFragment;
        assertEquals(64, sweep.sweepAdapter.getItemCount());
        assertEquals("10", sweep.bombNumView.getText().toString());
        assertEquals(View.VISIBLE, sweep.waitContainer.getVisibility());

        // after the wait the first round runs: the anchor, on the first seat, opens the top left cell
        Map<String, Object> room = backend.state.find("multi_rooms", "rid", "20002");
        try {
            waitFor(() -> SweepManager.Companion.getInstance().getSweepGameStatus() instanceof SweepGameStatusOngoing);
            View window = activity.getWindow().getDecorView();
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            sweep.sweepRecyclerView.getChildAt(0).performClick();
            waitFor(() -> room.get("sweepPicks") instanceof Map && ((Map<?, ?>) room.get("sweepPicks")).containsKey("10002"));
            assertEquals("0_0", ((Map<?, ?>) ((Map<?, ?>) room.get("sweepPicks")).get("10002")).get("position"));
            // the room sees the pick on the cell
            waitFor(() -> !SweepManager.Companion.getInstance().getSweepCells().get(0).getCellList().isEmpty());
            assertEquals("10002", SweepManager.Companion.getInstance().getSweepCells().get(0).getCellList().get(0).getUid());
        } finally {
            controller.pause().stop().destroy();
            room.remove("sweep");
        }
    }

    private static MultiVideoFragment room(RoomControlActivity activity) {
        return (MultiVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.room_content);
    }
}
