package cn.v6.room.layer.effects;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.ui.fragment.FullScreenRoomFragment;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.ui.phone.RoomActivityTest;

import stubserver.Backend;
import stubserver.SocketServer;

/**
 * The effects layer (/effects/multi) that the room page of the room the hall opens holds plays a special entrance from
 * the room's chat socket; the page's removeEffects (EffectsCommunicationViewModel in the page's scope) clears it, and
 * while the page hides the entrances (entranceVisible GONE) none is played.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiVideoEffectsFragmentTest {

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
        Fragment layer = await(() -> room.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MultiVideoEffectsFragment && fragment.getView() != null).findFirst().orElse(null));
        try {
            ViewGroup effects = (ViewGroup) layer.requireView();
            EffectsCommunicationViewModel communication = new ViewModelProvider(room).get(EffectsCommunicationViewModel.class);
            LoginActivityTest.waitFor(() -> !backend.chat.inRoom("20002").isEmpty());

            welcome("舞蹈小美");
            LoginActivityTest.waitFor(() -> effects.getChildCount() > 0);
            assertEquals(true, ((TextView) effects.getChildAt(0)).getText().toString().contains("舞蹈小美"));
            communication.getRemoveEffects().setValue(null);
            assertEquals(0, effects.getChildCount());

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

    /** the chat server's welcome (typeID 123) of a special entrance ("sf" "1") */
    private static void welcome(String alias) {
        Map<String, Object> welcome = new LinkedHashMap<>();
        welcome.put("alias", alias);
        welcome.put("rid", "20003");
        welcome.put("rich", "0");
        welcome.put("sf", "1");
        welcome.put("msg", "");
        welcome.put("tm", String.valueOf(System.currentTimeMillis() / 1000));
        backend.chat.toRoom("20002", SocketServer.message(123, welcome));
    }
}
