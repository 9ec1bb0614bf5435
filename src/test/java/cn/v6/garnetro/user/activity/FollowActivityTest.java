package cn.v6.garnetro.user.activity;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.user.R;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Backend;

/**
 * My follows: an anchor followed in his room shows in the follow list, and the row's manager
 * dialog makes him a special follow on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void roomFollowShowsInTheListAndCanBeMadeSpecial() {
        MeTestSupport.login("10001", "20001");
        FollowViewModelV2 room = new FollowViewModelV2();
        room.addFollow("10002", "room");
        await(() -> room.subscribeFollowStatus().getValue());
        try {
            FollowActivity activity = Robolectric.buildActivity(FollowActivity.class).setup().get();
            View row = await(() -> { // the 全部 page's list, which shows once the follow groups are in
                ListView list = activity.mAllFollowFragment.requireView().findViewById(R.id.lv_follow);
                return list == null || list.getAdapter() == null ? null : list.getAdapter().getView(0, null, list);
            });
            assertEquals("主播小六", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("房号：20002", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.living_flag).getVisibility());

            row.findViewById(R.id.iv_follow_more).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.tv_special_follow).performClick();
            // other users may follow the same anchor: this user's own follow
            Map<String, Object> follow = backend.state.findAll("follows", "uid", "10001").stream()
                    .filter(f -> "10002".equals(String.valueOf(f.get("tuid")))).findFirst().get();
            await(() -> "1".equals(follow.get("special")) ? follow : null);
        } finally { // the follow is this test's: the room card's test follows the same anchor
            backend.state.table("follows").removeIf(f -> "10001".equals(String.valueOf(f.get("uid")))
                    && "10002".equals(String.valueOf(f.get("tuid"))));
        }
    }
}
