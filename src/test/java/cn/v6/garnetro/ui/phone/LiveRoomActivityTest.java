package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.v6.garnetro.publish.V6PublishConnectState;
import cn.v6.garnetro.publish.V6PublishGlView;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * Going live: the logged-in anchor is sent to the live room of their own room, which starts the
 * camera preview and stops it when paused.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    @Test
    public void goingLiveStartsThePreview() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoLiveRoomWithTip(hall);
        Intent intent = shadowOf(hall).getNextStartedActivity();

        ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        LiveRoomActivity room = controller.get();
        assertEquals("20001", room.rid);
        assertEquals("10001", room.ruid);
        ViewGroup publishLayout = (ViewGroup) ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
        V6PublishGlView preview = (V6PublishGlView) publishLayout.getChildAt(0);
        assertTrue(preview.isPreviewing());
        assertEquals(V6PublishConnectState.NotConnected, room.publishViewHandle.getPublishConnectState());

        controller.pause();
        assertFalse(preview.isPreviewing());
    }
}
