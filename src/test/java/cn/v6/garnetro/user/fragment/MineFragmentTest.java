/*
 * Starts the full HallActivity for a freshly seeded user 19321, switches to the mine tab through
 * its bottom-bar button, and waits until the name view shows that user's alias as loaded from the
 * server. Clicking the live entry must then start LiveRoomActivity with the user's own rid, 29321.
 */
package cn.v6.garnetro.user.fragment;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

/**
 * The hall's mine tab: it shows the personal center with the signed-in user from the server, and its
 * 开播 goes through the hall to the user's own live room.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsThePersonalCenterAndGoesLive() {
        Backend backend = Backend.start();
        backend.state.insert("users", "uid", "19321", "rid", "29321", "alias", "我的页用户", "password", "p", "coin6", "0", "wealth", "0");
        backend.state.insert("sessions", "encpass", "seed-token-19321", "uid", "19321");
        MeTestSupport.login("19321", "29321");
        HallActivity hall = Robolectric.buildActivity(HallActivity.class).setup().get();
        ViewGroup bar = hall.findViewById(R.id.buttonBar);
        // The tab is found by its label text rather than its index, and every child whose label
        // matches is clicked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((TextView) bar.getChildAt(i).findViewById(R.id.mainBottomBarButtonText)).getText().toString().equals("我的")) {
                bar.getChildAt(i).performClick();
            }
        }
        TextView name = hall.findViewById(R.id.id_mysetting_name);
        // isShown needs the view and all of its ancestors to be visible, so this checks the tab
        // switch as well as the loaded alias.
        await(() -> name.isShown() && name.getText().toString().equals("我的页用户"));

        View live = hall.findViewById(R.id.mine_live);
        live.performClick();
        // The live room may be started after a delay, so getNextStartedActivity is polled until it
        // returns an intent.
        Intent liveRoom = await(() -> shadowOf(hall).getNextStartedActivity());
        assertEquals("cn.v6.garnetro.ui.phone.LiveRoomActivity", liveRoom.getComponent().getClassName());
        assertEquals("29321", liveRoom.getStringExtra("rid"));
    }
}
