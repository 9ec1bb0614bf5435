/*
 * Opens RoomControlActivity on room 20002 as user 10001 and sends three fly screens through
 * FlyScreenOps. Each banner is checked in the FloatScreenFragment of MultiVideoFlyScreenFragment.
 * Tapping the "u8" banner, or the "u9" banner for room 20002, leaves the very same room fragment
 * in room_content, which assertSame confirms. Tapping the "u9" banner for 20004 moves the
 * activity-scoped RoomBusinessViewModel to room 20004 and anchor 10004. The banners show one after
 * another, so the test advances the main looper's clock by nine seconds to move from each to the
 * next.
 */
package cn.v6.room.layer.flyscreen.ui;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.wind.FloatScreenFragment;
import cn.v6.multivideo.activity.RoomControlActivity;

import com.v6.room.viewmodel.RoomBusinessViewModel;

import stubserver.Backend;
import stubserver.ops.FlyScreenOps;

/**
 * The video-date room page's own fly-screen layer (/flyscreen/multi): a fly screen from the chat server
 * shows as a banner for its time; a tap on a "u8" banner or a "u9" banner for the room the user is in does nothing, a tap
 * on a "u9" banner for another room takes the user there (the host puts up that room's page).
 */
@RunWith(RobolectricTestRunner.class)
public class MultiVideoFlyScreenFragmentTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void aU9BannerForAnotherRoomAsksToEnterIt() throws Exception {
        ValueAnimator.setDurationScale(0f); // animations off: a banner stays its time without frames moving the clock
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        RoomControlActivity activity = controller.get();
        // Lets the fragment transaction run; the room fragment is then read once and kept for the
        // assertSame checks.
        LoginActivityTest.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.room_content) != null);
        Fragment room = activity.getSupportFragmentManager().findFragmentById(R.id.room_content);
        Fragment layer = await(() -> room.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MultiVideoFlyScreenFragment && fragment.getView() != null).findFirst().orElse(null));
        // Banners are read as children of this view, so getChildAt(0) is the one shown.
        FloatScreenFragment floatScreen = layer.requireView().findViewById(R.id.new_float_screen);
        RoomBusinessViewModel business = new ViewModelProvider(activity).get(RoomBusinessViewModel.class);
        // Waits for a chat connection in room 20002 on the stub server before the first fly screen
        // is sent.
        LoginActivityTest.waitFor(() -> !backend.chat.inRoom("20002").isEmpty());

        FlyScreenOps.fly(backend, "10003", "20003", "u8", "来看我跳舞", "");
        LoginActivityTest.waitFor(() -> floatScreen.getChildCount() > 0);
        TextView banner = (TextView) floatScreen.getChildAt(0);
        // The banner text is the sender's alias, a full-width colon and the message.
        assertEquals("舞蹈小美：来看我跳舞", banner.getText().toString());
        banner.performClick();
        ShadowLooper.idleMainLooper();
        // The tap put up no new room page: room_content still holds the fragment found at the
        // start.
        assertSame(room, activity.getSupportFragmentManager().findFragmentById(R.id.room_content));

        FlyScreenOps.fly(backend, "10003", "20002", "u9", "就在这个房间", ""); // the room the user is in
        FlyScreenOps.fly(backend, "10003", "20004", "u9", "相亲房等你", "");
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS); // the first banner flies off, the second follows
        // The wait checks the text, not just that a child exists, because the earlier u8 banner
        // could still be the child shown.
        LoginActivityTest.waitFor(() -> floatScreen.getChildCount() > 0
                && ((TextView) floatScreen.getChildAt(0)).getText().toString().endsWith("就在这个房间"));
        floatScreen.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(room, activity.getSupportFragmentManager().findFragmentById(R.id.room_content));

        // Another nine seconds take the same-room banner off, so the 20004 banner is shown next.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        LoginActivityTest.waitFor(() -> floatScreen.getChildCount() > 0
                && ((TextView) floatScreen.getChildAt(0)).getText().toString().endsWith("相亲房等你"));
        floatScreen.getChildAt(0).performClick();
        // The switch shows in the activity-scoped RoomBusinessViewModel: its WrapRoomInfo must
        // reach room 20004, and the anchor uid 10004 is checked after that.
        LoginActivityTest.waitFor(() -> business.getWrapRoomInfo().getValue() != null
                && "20004".equals(business.getWrapRoomInfo().getValue().getRoominfoBean().getRid()));
        assertEquals("20004", business.getWrapRoomInfo().getValue().getRoominfoBean().getRid());
        assertEquals("10004", business.getAnchorUid());
        controller.pause().stop().destroy();
    }
}
