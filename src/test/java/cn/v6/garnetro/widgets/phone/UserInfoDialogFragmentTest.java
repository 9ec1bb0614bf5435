/*
 * Checks the room's user card against the stub backend. The test opens a room through
 * RoomActivityTest.openRoom and asks the room page to show the card for uid 10002. It polls until
 * the card has loaded, then compares its texts with fixed values and with a count taken from the
 * follows table. It then checks the follow click against the server's stored row and the avatar
 * click against the intent the room started. The finally block removes that follow and destroys
 * the activity, so the shared backend keeps nothing from the run.
 */
package cn.v6.garnetro.widgets.phone;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.FullScreenRoomFragment;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.ui.phone.RoomActivityTest;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.routers.Routers;
import stubserver.Backend;

/**
 * The room's user card: a viewer taps the anchor in the room; the card loads the
 * anchor's card content from the server (name, room number, live, fans) and offers no manage panel to
 * a viewer without rights; 关注 follows him on the server, and the avatar opens his personal page.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDialogFragmentTest {

    @Test
    public void theCardShowsTheAnchorAndFollowsHim() {
        Backend backend = Backend.start();
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10001", "20001");
        try {
            RoomActivity room = controller.get();
            FullScreenRoomFragment page = await(() -> page(room));
            // The card is requested only after the page holds its room info.
            await(() -> page.getWrapRoomInfo());
            UserInfoBean anchor = new UserInfoBean();
            anchor.setUid("10002");
            page.showUserInfoDialog(anchor, false);
            // The card is added to the page's child fragment manager under the uid it shows as its
            // tag.
            UserInfoDialogFragment card = await(() -> (UserInfoDialogFragment) page.getChildFragmentManager().findFragmentByTag("10002"));
            // A view alone is not enough: it can exist before the server's answer fills
            // mUserInfoBean, and the texts below would still be empty.
            View view = await(() -> card.mUserInfoBean == null ? null : card.getView());
            assertEquals("主播小六", text(view, R.id.tv_nick_name_marq));
            assertEquals("20002", text(view, R.id.tv_room_number));
            assertEquals("直播中", text(view, R.id.tv_live_status));
            // The fan count comes from the seed data, not a constant: with three follows rows
            // whose tuid is 10002 the card must read "粉丝 3".
            assertEquals("粉丝 " + backend.state.findAll("follows", "tuid", "10002").size(), text(view, R.id.tv_fans_num));
            assertEquals(View.GONE, view.findViewById(R.id.iv_more).getVisibility());

            view.findViewById(R.id.btn_attention).performClick();
            await(() -> "已关注".equals(text(view, R.id.btn_attention)));
            // Rows are looked up by follower 10001 and then narrowed to the target 10002.
            Map<String, Object> follow = backend.state.findAll("follows", "uid", "10001").stream()
                    .filter(row -> "10002".equals(row.get("tuid"))).findFirst().orElse(null);
            assertNotNull(follow);

            view.findViewById(R.id.iv_user_icon).performClick();
            // getNextStartedActivity also takes the intent off the shadow's queue.
            Intent home = shadowOf(room).getNextStartedActivity();
            assertEquals(Routers.Action.ACTION_PERSONAL_ACTIVITY, home.getAction());
            assertEquals("10002", home.getStringExtra("uid"));
        } finally {
            // Only the 10001→10002 rows are removed, and this runs even when an assertion fails.
            backend.state.table("follows").removeIf(row -> "10001".equals(row.get("uid")) && "10002".equals(row.get("tuid")));
            controller.pause().stop().destroy();
        }
    }

    /**
     * Throws if the id is missing from the view or is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Scans only the activity's top-level fragments and returns null until a
     * FullScreenRoomFragment is attached.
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
