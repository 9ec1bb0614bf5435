/*
 * Inserts a follow of user 10002 by 10001, logs in as 10002, and expects the fans list's first row
 * to show the follower's alias. The follow row is removed in finally because the backend state is
 * shared.
 */
package cn.v6.garnetro.ui.phone;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.xiuchang.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

/**
 * My fans: the users who follow me, as the server keeps the follows.
 */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    @Test
    public void followersShowAsFans() {
        Backend backend = Backend.start();
        // uid follows tuid, so 10001 becomes a fan of 10002.
        Map<String, Object> follow = backend.state.insert("follows", "uid", "10001", "tuid", "10002");
        try {
            MeTestSupport.login("10002", "20002");
            FansActivity activity = Robolectric.buildActivity(FansActivity.class).setup().get();
            ListView list = activity.findViewById(R.id.lv_fans);
            // Polls until the adapter exists and has rows, then builds the first row directly.
            // This does not depend on a layout pass.
            View row = await(() -> list.getAdapter() == null || list.getAdapter().isEmpty() ? null : list.getAdapter().getView(0, null, list));
            assertEquals("六间房用户", ((TextView) row.findViewById(R.id.tv_item_title)).getText().toString());
        } finally {
            // Removed even on failure so later tests see the seeded follows.
            backend.state.table("follows").remove(follow);
        }
    }
}
