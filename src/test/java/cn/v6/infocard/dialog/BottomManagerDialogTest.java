/*
 * Opens room 20002 as its anchor 10002 through RoomActivityTest.openRoom, finds the full-screen
 * room fragment and opens viewer 10001's card from it. From the card's more button it reaches the
 * manage panel and taps mute. It then checks the toast, the backend's room_mutes row for 10001 in
 * room 20002, and that the card has been removed. The mute row is deleted at the end so later
 * reads of room_mutes do not find it, and the activity is torn down in finally even when an
 * assertion fails.
 */
package cn.v6.infocard.dialog;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.v6.garnetro.ui.fragment.FullScreenRoomFragment;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.ui.phone.RoomActivityTest;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.widgets.phone.UserInfoDialogFragment;
import cn.v6.infocard.R;
import stubserver.Backend;

/**
 * Moderating a user from his card: in his room 20002 the anchor (10002) opens the
 * viewer 10001's card from the room page, the card offers the manage panel with the rights the server
 * gives the anchor over him, the anchor picks mute, the server keeps the viewer muted in the room,
 * and the card closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomManagerDialogTest {

    @Test
    public void theAnchorMutesAViewer() {
        Backend backend = Backend.start();
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10002", "20002");
        try {
            FullScreenRoomFragment page = await(() -> page(controller.get()));
            // Waits until the page holds its room info before the card is asked for.
            await(() -> page.getWrapRoomInfo());
            UserInfoBean viewer = new UserInfoBean();
            viewer.setUid("10001");
            page.showUserInfoDialog(viewer, false);
            // The card is looked up in the page's child fragment manager under the viewer's uid as
            // its tag.
            UserInfoDialogFragment card = await(() -> (UserInfoDialogFragment) page.getChildFragmentManager().findFragmentByTag("10001"));
            // The more icon is read only once the card has both its view and its user info, so its
            // visibility is checked after loading.
            View more = await(() -> card.getView() != null && card.mUserInfoBean != null ? card.getView().findViewById(R.id.iv_more) : null);
            assertEquals(View.VISIBLE, more.getVisibility());
            more.performClick();

            BottomManagerDialog panel = await(() -> (BottomManagerDialog) page.getChildFragmentManager().findFragmentByTag("BottomManagerDialog"));
            View mute = await(() -> panel.getView() == null ? null : panel.getView().findViewById(R.id.tv_mute));
            assertEquals(View.VISIBLE, mute.getVisibility());
            mute.performClick();

            // The toast marks that the mute request has come back, and the backend table is read
            // only after it.
            await(() -> "已禁言".equals(ShadowToast.getTextOfLatestToast()));
            Map<String, Object> muted = backend.state.find("room_mutes", "uid", "10001");
            assertNotNull(muted);
            assertEquals("20002", muted.get("rid"));
            await(() -> !card.isAdded());
            backend.state.table("room_mutes").remove(muted);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Returns the first FullScreenRoomFragment among the activity's top-level fragments, or null
     * while none is attached.
     */
    private static FullScreenRoomFragment page(RoomActivity room) {
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FullScreenRoomFragment) {
                return (FullScreenRoomFragment) fragment;
            }
        }
        return null;
    }
}
