package cn.v6.garnetro.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.FullScreenRoomFragment;
import cn.v6.garnetro.ui.phone.RoomContainerActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.ShareDialog;
import stubserver.Backend;

/**
 * The room page's share (its ShareDialogHandleProvider comes from ARouter): the page's share opens
 * the share panel, and a share to the feed posts the server's share text with the room's link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogHandleImplTest {

    @Test
    public void theRoomPageSharesTheRoomToTheFeed() throws Exception {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"六间房用户\"}", UserBean.class));
        // opened as IntentUtils.buildRoomIntent opens a room
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomContainerActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        ActivityController<RoomContainerActivity> controller = Robolectric.buildActivity(RoomContainerActivity.class, intent).setup();

        // the page has a share panel once its room info is in
        for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof ShareDialog); i++) {
            FullScreenRoomFragment page = page(controller.get());
            if (page != null) {
                FullScreenRoomFragment.shareRoom(page);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof ShareDialog && panel.isShowing());

        int before = backend.state.table("messages").size();
        // again only when the double-click guard dropped the click: a second share's answer would land in the next test
        for (int i = 0; i < 300 && backend.state.table("messages").size() == before; i++) {
            if (i % 100 == 0) {
                panel.findViewById(R.id.tv_dynamic).performClick();
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(backend.state.table("messages").size() > before);
        // each share's answer toasts on the main looper: let them all come before the next test runs
        for (int i = 0; i < 300 && (i < 25 || ShadowToast.shownToastCount() < backend.state.table("messages").size() - before); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Map<String, Object> line = backend.state.table("messages").get(before);
        assertEquals("10001", String.valueOf(line.get("uid")));
        assertTrue(line.get("msg").toString().endsWith("/20002?shareid=10001"));
        controller.pause().stop().destroy();
    }

    private static FullScreenRoomFragment page(RoomContainerActivity host) {
        for (Fragment room : host.getSupportFragmentManager().getFragments()) {
            for (Fragment page : room.getChildFragmentManager().getFragments()) {
                if (page instanceof FullScreenRoomFragment) {
                    return (FullScreenRoomFragment) page;
                }
            }
        }
        return null;
    }
}
