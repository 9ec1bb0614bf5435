package cn.v6.room.layer.effects;

import static org.junit.Assert.assertEquals;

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
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.RoomControlActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import stubserver.Backend;
import stubserver.SocketServer;

/**
 * The effects layer (/effects/multi) put in the video-date room's page plays a special entrance from the room's chat
 * socket; the page's removeEffects (EffectsCommunicationViewModel in the page's scope, as the room pages hold it) clears
 * it, and while the page hides the entrances (entranceVisible GONE) none is played.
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
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        RoomControlActivity activity = controller.get();
        LoginActivityTest.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.room_content) != null);
        Fragment room = activity.getSupportFragmentManager().findFragmentById(R.id.room_content);
        Fragment layer = (Fragment) ARouter.getInstance().build("/effects/multi").navigation();
        room.getChildFragmentManager().beginTransaction().add(R.id.fl_video_container, layer).commitNow();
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
        controller.pause().stop().destroy();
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
