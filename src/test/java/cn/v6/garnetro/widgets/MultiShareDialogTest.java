/*
 * Opens MultiShareDialog on a fragment hosted by a plain FragmentActivity, logged in as anchor
 * 10002 with room info for room 20002, and checks that a share to the feed reaches the backend.
 * The feed button is clicked repeatedly until the messages table grows. The main looper is then
 * drained until as many toasts have shown as shares were sent. Finally, the first new message is
 * checked for the sharer's uid and a room link ending in /20002?shareid=10002.
 */
package cn.v6.garnetro.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.v6.room.bean.WrapRoomInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import stubserver.Backend;

/**
 * The room's share sheet (share job): its share manager comes through ARouter's
 * IShareManagerProvider on a plain activity, and a share to the feed posts the server's share text
 * with the room's link.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiShareDialogTest {

    @Test
    public void sharesTheRoomToTheFeedFromAnyActivity() throws Exception {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\",\"alias\":\"主播小六\"}", UserBean.class));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so it is already added when the dialog is
        // built on it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "room").commitNow();
        WrapRoomInfo roomInfo = JsonParseUtils.json2Obj("{\"roominfoBean\":{\"rid\":\"20002\",\"alias\":\"主播小六\","
                + "\"uoption\":{\"picuser\":\"\"}},\"liveinfoBean\":{\"spredPic\":\"\"}}", WrapRoomInfo.class);

        MultiShareDialog dialog = new MultiShareDialog(fragment, roomInfo, false, "room");
        dialog.show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_online_user).getVisibility());

        // Counting rows first lets the test find this share's message at index before, even when
        // the table already held messages.
        int before = backend.state.table("messages").size();
        // The click is repeated every round, up to 300 rounds of 20 ms, until a message lands, so
        // more than one share can end up posted.
        for (int i = 0; i < 300 && backend.state.table("messages").size() == before; i++) {
            dialog.dynamicView.performClick();
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(backend.state.table("messages").size() > before);
        // each share's answer toasts on the main looper: let them all come before the next test runs
        for (int i = 0; i < 300 && (i < 25 || ShadowToast.shownToastCount() < backend.state.table("messages").size() - before); i++) {
            // Each round gives pending replies a chance to show their toast; the loop runs at
            // least 25 rounds, then keeps going until the toast count reaches the number of new
            // messages, capped at 300 rounds.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Only the first new message is checked.
        Map<String, Object> line = backend.state.table("messages").get(before);
        assertEquals("10002", String.valueOf(line.get("uid")));
        assertTrue(line.get("msg").toString().endsWith("/20002?shareid=10002"));
    }
}
