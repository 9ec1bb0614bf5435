package cn.v6.garnetro.utils.phone.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.v6.garnetro.ui.phone.RoomActivityTest;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import com.v6.room.bean.RoominfoBean;
import stubserver.Backend;

/**
 * The legacy room's layout strategies: the room the hall opens loads its info from the server, and
 * RoomStrategyManage lays the audience views out for that room's type; opening the mini game
 * raises the game panel over the chat. The anchor's views move with the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomStrategyManageTest {

    @Test
    public void theRoomTypeChoosesTheAudienceLayout() {
        Backend.start();
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10001", "20001");
        RoomActivity room = controller.get();
        for (int i = 0; i < 500 && room.getWrapRoomInfo() == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull(room.getWrapRoomInfo());
        RoominfoBean info = room.getWrapRoomInfo().getRoominfoBean();

        View root = LayoutInflater.from(room).inflate(R.layout.phone_room_legacy_audience, null);
        RoomStrategyManage manage = new RoomStrategyManage(room, root, RoomStrategyManage.SCREEN_PORTRAIT,
                RoomStrategyManage.GAME_NONE);
        int type = manage.changeToRoom(Integer.parseInt(info.getRtype()), info.getRid());
        assertEquals(root, manage.createRoomView(RoomStrategyManage.USER_AUDIENCE, type));

        // room 20002 is a personal room: follow, guard and sofa show, the lottery hangs below the sofa
        assertTrue(manage.getRoomStrategy() instanceof PersonalRoomStrategy);
        assertEquals(View.VISIBLE, root.findViewById(R.id.v_attention).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.room_custom_sofa).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.warter_mark_iv).getVisibility());
        RelativeLayout.LayoutParams lottery = (RelativeLayout.LayoutParams) root.findViewById(R.id.iv_lottery).getLayoutParams();
        assertEquals(R.id.room_custom_sofa, lottery.getRules()[RelativeLayout.BELOW]);

        // the mini game opens: its panel shows with the close button, the chat is lifted above it
        manage.setGameStatus(RoomStrategyManage.GAME_OPEN);
        assertEquals(View.VISIBLE, root.findViewById(R.id.mini_game_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.mini_game_close).getVisibility());
        int panel = root.findViewById(R.id.game_webview).getLayoutParams().height;
        assertTrue(panel > 0);
        assertEquals(panel, ((RelativeLayout.LayoutParams) root.findViewById(R.id.ll_bottom_wrapper).getLayoutParams()).bottomMargin);
        controller.pause().stop().destroy();
    }

    @Test
    public void theAnchorLayoutFollowsTheScreen() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.phone_room_legacy_anchor, null);
        RoomStrategyManage manage = new RoomStrategyManage(activity, root, RoomStrategyManage.SCREEN_LANDSCAPE_MOBILE,
                RoomStrategyManage.GAME_NONE);
        manage.createRoomView(RoomStrategyManage.USER_ANCHOR, RoomStrategyManage.ROOM_GIRL_TEAM);
        assertTrue(manage.getRoomStrategy() instanceof GirlTeamAnchorRoomStrategy);

        // in landscape the event logo moves to the right, below the sofa
        int[] logo = ((RelativeLayout.LayoutParams) root.findViewById(R.id.elogo_layout).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, logo[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(0, logo[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(R.id.room_custom_sofa, logo[RelativeLayout.BELOW]);
        // a girl team's anchor has no private chat and no more button; the gift sits at the right end
        assertEquals(View.GONE, root.findViewById(R.id.iv_private_msg).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_more).getVisibility());
        int[] gift = ((RelativeLayout.LayoutParams) root.findViewById(R.id.iv_gift).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, gift[RelativeLayout.ALIGN_PARENT_RIGHT]);
    }
}
