/*
 * Checks MultiVideoEffectsFragment inside two room pages, driving it with welcome messages that
 * the stub chat server sends to room 20002. The first test finds the layer under the
 * FullScreenRoomFragment that RoomActivityTest.openRoom opens and plays one entrance. It clears
 * that entrance through the page-scoped EffectsCommunicationViewModel, then hides the layer so
 * that a second welcome adds nothing. The second test opens RoomControlActivity on room 20002 and
 * compares window positions to show that the entrance ends at or above multi_bottom_view. Both
 * tests wait for a connection in room 20002 before sending.
 */
package cn.v6.room.layer.effects;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.LinkedHashMap;
import java.util.Map;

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
import cn.v6.garnetro.ui.fragment.FullScreenRoomFragment;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.ui.phone.RoomActivityTest;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.RoomControlActivity;

import stubserver.Backend;
import stubserver.SocketServer;

/**
 * The effects layer (/effects/multi) that the room page of the room the hall opens holds plays a special entrance from
 * the room's chat socket; the page's removeEffects (EffectsCommunicationViewModel in the page's scope) clears it, and
 * while the page hides the entrances (entranceVisible GONE) none is played. In the video-date room's page the entrance
 * shows above the page's bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiVideoEffectsFragmentTest {

    /**
     * Started once for the class; welcome sends through its chat server.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void theRoomPageClearsAndHidesTheEntrances() throws Exception {
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10001", "20001");
        FullScreenRoomFragment room = await(() -> (FullScreenRoomFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof FullScreenRoomFragment).findFirst().orElse(null));
        // Only a layer that already has a view counts, because requireView below throws on a
        // fragment whose view is not yet created.
        Fragment layer = await(() -> room.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MultiVideoEffectsFragment && fragment.getView() != null).findFirst().orElse(null));
        try {
            ViewGroup effects = (ViewGroup) layer.requireView();
            // Using the page as the owner returns the page-scoped instance; asking with the
            // activity as owner would give a different object.
            EffectsCommunicationViewModel communication = new ViewModelProvider(room).get(EffectsCommunicationViewModel.class);
            // The welcome only has a receiver once a chat connection has joined room 20002 on the
            // stub server.
            LoginActivityTest.waitFor(() -> !backend.chat.inRoom("20002").isEmpty());

            welcome("舞蹈小美");
            LoginActivityTest.waitFor(() -> effects.getChildCount() > 0);
            assertEquals(true, ((TextView) effects.getChildAt(0)).getText().toString().contains("舞蹈小美"));
            // On the main thread, setValue dispatches at once, so the assert right after expects
            // the children gone without idling the looper.
            communication.getRemoveEffects().setValue(null);
            assertEquals(0, effects.getChildCount());

            // With entranceVisible GONE, the 500 ms sleep and the looper drain give the second
            // welcome time to arrive; the layer must still be GONE and hold no child.
            communication.getEntranceVisible().setValue(View.GONE);
            welcome("歌手阿杰");
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, effects.getVisibility());
            assertEquals(0, effects.getChildCount());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theVideoDatePageShowsTheEntranceAboveItsBottomBar() throws Exception {
        // This activity is built directly rather than through openRoom, so the encpass and the
        // user bean for 10001 are set here first.
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        try {
            // room_content holds the room page that RoomControlActivity puts up; await repeats the
            // lookup until it is there.
            Fragment room = await(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.room_content));
            Fragment layer = await(() -> room.getChildFragmentManager().getFragments().stream()
                    .filter(fragment -> fragment instanceof MultiVideoEffectsFragment && fragment.getView() != null).findFirst().orElse(null));
            LoginActivityTest.waitFor(() -> !backend.chat.inRoom("20002").isEmpty());
            View bottomBar = room.requireView().findViewById(R.id.multi_bottom_view);
            // Lays the whole decor view out at 1080x1920 so the bottom bar gets a real height; the
            // message reports the height it got if it is still 0.
            layOut(controller.get().getWindow().getDecorView());
            assertTrue("the bottom bar is " + bottomBar.getHeight() + " px tall", bottomBar.getHeight() > 0);

            ViewGroup effects = (ViewGroup) layer.requireView();
            welcome("主播小六");
            LoginActivityTest.waitFor(() -> effects.getChildCount() > 0);
            // A second layout after the entrance is added gives it bounds before the positions are
            // read.
            layOut(controller.get().getWindow().getDecorView());
            View entrance = effects.getChildAt(0);
            int[] entranceAt = new int[2];
            int[] barAt = new int[2];
            // getLocationInWindow writes x to [0] and y to [1]. The entrance ends at its top y
            // plus its height, and that must not pass the bar's top y. For example, an entrance at
            // y 1500 that is 100 tall ends at 1600, which passes only if the bar starts at 1600 or
            // lower.
            entrance.getLocationInWindow(entranceAt);
            bottomBar.getLocationInWindow(barAt);
            assertTrue("the entrance ends at " + (entranceAt[1] + entrance.getHeight()) + ", the bottom bar starts at " + barAt[1],
                    entranceAt[1] + entrance.getHeight() <= barAt[1]);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static void layOut(View window) {
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
    }

    /** the chat server's welcome (typeID 123) of a special entrance ("sf" "1") */
    private static void welcome(String alias) {
        // A LinkedHashMap keeps the fields in the order they are put.
        Map<String, Object> welcome = new LinkedHashMap<>();
        welcome.put("alias", alias);
        welcome.put("rid", "20003");
        welcome.put("rich", "0");
        welcome.put("sf", "1");
        welcome.put("msg", "");
        // tm is the current time in whole seconds.
        welcome.put("tm", String.valueOf(System.currentTimeMillis() / 1000));
        // The body names room 20003, but the message goes to the connections in room 20002, where
        // the page's socket sits.
        backend.chat.toRoom("20002", SocketServer.message(123, welcome));
    }
}
