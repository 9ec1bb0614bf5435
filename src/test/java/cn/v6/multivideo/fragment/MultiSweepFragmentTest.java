package cn.v6.multivideo.fragment;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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

import stubserver.Backend;

/**
 * Minesweeper in a video-date room (jobs-rest 11): the anchor starts the game with the mini-game command; the
 * server's start message (3352) switches the room to the minesweeper page, which shows the wait and an 8 x 8 board.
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
        controller.pause().stop().destroy();
        backend.state.find("multi_rooms", "rid", "20002").remove("sweep");
    }

    private static MultiVideoFragment room(RoomControlActivity activity) {
        return (MultiVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.room_content);
    }
}
