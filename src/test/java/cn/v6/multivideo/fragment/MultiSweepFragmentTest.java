package cn.v6.multivideo.fragment;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
 * Minesweeper in a video-date room: the anchor starts the game with the mini-game command; the
 * server's start message (3352) switches the room to the minesweeper page, which shows the wait, an 8 x 8 board and
 * the four seats (three of them empty); when the first round begins the player on the seats opens a cell, which ends
 * the round, and the room sees the cell opened.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiSweepFragmentTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        synchronized (backend.state) {
            if (backend.state.find("sessions", "encpass", "vdate-token-10005") == null) {
                backend.state.insert("sessions", "encpass", "vdate-token-10005", "uid", "10005");
            }
        }
    }

    @Test
    public void theAnchorStartsTheGameAndTheBoardShows() throws Exception {
        Provider.writeEncpass("vdate-token-10005");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10005\",\"rid\":\"20005\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", "20005").putExtra("ruid", "10005");
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        RoomControlActivity activity = controller.get();
        waitFor(() -> room(activity) != null && room(activity).mCurVideoFragment instanceof MultiMakeFriendFragment
                && new ViewModelProvider(activity).get(RoomBusinessViewModel.class).getAuthKeyBean().getValue() != null);

        TcpPipeBus.getInstance().sendTcpCmd(new RadioGameControlConverter("winMineGame", "start", "20005")).subscribe();
        waitFor(() -> room(activity).mCurVideoFragment instanceof MultiSweepFragment
                && "10".equals(((MultiSweepFragment) room(activity).mCurVideoFragment).bombNumView.getText().toString()));
        MultiSweepFragment sweep = (MultiSweepFragment) room(activity).mCurVideoFragment;
        assertEquals(64, sweep.sweepAdapter.getItemCount());
        assertEquals("10", sweep.bombNumView.getText().toString());
        assertEquals(View.VISIBLE, sweep.waitContainer.getVisibility());

        // after the wait the first round runs: the anchor, on the first seat, opens the top left cell
        Map<String, Object> room = backend.state.find("multi_rooms", "rid", "20005");
        try {
            waitFor(() -> SweepManager.Companion.getInstance().getSweepGameStatus() instanceof SweepGameStatusOngoing);
            View window = activity.getWindow().getDecorView();
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            // the seats show beside the board; the owner, on seat 1 already, sees an empty one's number, not its 上麦
            View emptySeat = sweep.mRecyclerView.getChildAt(3);
            assertTrue(emptySeat.getHeight() > 0);
            assertEquals(View.GONE, emptySeat.findViewById(R.id.tv_get_mic).getVisibility());
            assertEquals("3", ((TextView) emptySeat.findViewById(R.id.tv_mic_postion)).getText().toString());
            sweep.sweepRecyclerView.getChildAt(0).performClick();
            // he is the only player, so his pick ends the round: the cell opens, and the room sees it
            waitFor(() -> room.get("sweepOpened") instanceof Map && ((Map<?, ?>) room.get("sweepOpened")).containsKey("0_0"));
            Object opened = ((Map<?, ?>) room.get("sweepOpened")).get("0_0");
            waitFor(() -> opened.equals(SweepManager.Companion.getInstance().getSweepCells().get(0).getTargetValue()));
            assertEquals(opened, SweepManager.Companion.getInstance().getSweepCells().get(0).getTargetValue());
        } finally {
            controller.pause().stop().destroy();
            room.remove("sweep");
            room.remove("sweepOpened");
        }
    }

    private static MultiVideoFragment room(RoomControlActivity activity) {
        return (MultiVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.room_content);
    }
}
