package cn.v6.multivideo.dialog;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.RoomControlActivity;
import cn.v6.multivideo.fragment.MultiMakeFriendFragment;
import cn.v6.multivideo.fragment.MultiVideoFragment;

import stubserver.Backend;

/**
 * The More panel of a video-date room (jobs-rest 11): the anchor opens it from the bottom bar, it spans the
 * screen with its games, and starting the team fight there opens the fight on the room's seats.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiRoomBottomMoreDialogTest {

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
    public void theAnchorStartsTheTeamFight() throws Exception {
        Provider.writeEncpass("vdate-token-10005");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10005\",\"rid\":\"20005\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", "20005").putExtra("ruid", "10005");
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        Map<String, Object> room = backend.state.find("multi_rooms", "rid", "20005");
        try {
            waitFor(() -> page(controller) != null && page(controller).mCurVideoFragment instanceof MultiMakeFriendFragment
                    && page(controller).isLoginUserInOwnRoom());
            MultiVideoFragment page = page(controller);

            FreshTapGuard.reset(); // the bottom bar's double-click guard keeps an earlier test's last tap
            page.bottomView.findViewById(R.id.iv_bottom_more).performClick();
            Dialog more = ShadowDialog.getLatestDialog();
            assertTrue(more instanceof MultiRoomBottomMoreDialog);
            assertEquals(DensityUtil.getScreenWidth(), more.getWindow().getAttributes().width);
            RecyclerView games = more.findViewById(R.id.rv_more_games);
            waitFor(() -> games.getAdapter().getItemCount() > 0);
            // the grid gets the window's width
            int width = more.getWindow().getAttributes().width;
            games.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            games.layout(0, 0, width, games.getMeasuredHeight());
            View teamFight = games.getChildAt(0);
            assertEquals("团战", ((android.widget.TextView) teamFight).getText().toString());
            assertTrue("a game cell is " + teamFight.getWidth() + " px wide", teamFight.getWidth() >= DensityUtil.dip2px(60));

            teamFight.performClick();
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            waitFor(() -> room.get("teamFight") != null);
            assertTrue(room.get("teamFight") != null);
            MultiMakeFriendFragment seats = (MultiMakeFriendFragment) page.mCurVideoFragment;
            waitFor(() -> seats.teamFightView.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, seats.teamFightView.getVisibility());
        } finally {
            room.remove("teamFight");
            controller.pause().stop().destroy();
        }
    }

    private static MultiVideoFragment page(ActivityController<RoomControlActivity> controller) {
        return (MultiVideoFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.room_content);
    }
}
