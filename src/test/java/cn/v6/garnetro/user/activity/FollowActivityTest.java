/*
 * Two tests on FollowActivity's all-follows fragment against the shared backend. The first follows
 * 10002 through FollowViewModelV2 as 10001 and reads row 0. It then marks that follow special
 * through the row's dialog, waits for the backend row to change and removes the follow. The second
 * seeds a user with 20 follows, checks that an empty second page leaves 加载更多 usable, adds a 21st
 * follow and checks that the next tap loads it, then cuts the tables back to their earlier sizes.
 */
package cn.v6.garnetro.user.activity;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.user.R;

import java.util.List;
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
        // await returns once the status LiveData holds a value that is neither null nor false, so
        // the follow is in place before the page is built.
        await(() -> room.subscribeFollowStatus().getValue());
        try {
            FollowActivity activity = Robolectric.buildActivity(FollowActivity.class).setup().get();
            // getView(0, null, list) builds row 0 straight from the adapter, so no layout pass is
            // needed.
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
            // follow is the backend's own row map, so polling it sees special become "1" once the
            // dialog's request is handled.
            await(() -> "1".equals(follow.get("special")) ? follow : null);
        } finally { // the follow is this test's: the room card's test follows the same anchor
            backend.state.table("follows").removeIf(f -> "10001".equals(String.valueOf(f.get("uid")))
                    && "10002".equals(String.valueOf(f.get("tuid"))));
        }
    }

    @Test
    public void aPullUpThatFindsNoMoreLetsTheNextPullUpLoadALaterFollow() {
        List<Map<String, Object>> users = backend.state.table("users");
        List<Map<String, Object>> follows = backend.state.table("follows");
        // These sizes mark where this test's rows begin; the finally block cuts each list back to
        // them, which holds only if insert appends.
        int seededUsers = users.size();
        int seededFollows = follows.size();
        backend.state.insert("users", "uid", "19600", "rid", "29600", "alias", "翻页用户", "password", "p", "coin6", "0", "wealth", "0");
        backend.state.insert("sessions", "encpass", "seed-token-19600", "uid", "19600");
        for (int i = 1; i <= 21; i++) { // one full page of 20 follows, and one more that comes later
            backend.state.insert("users", "uid", String.valueOf(19600 + i), "rid", String.valueOf(29600 + i), "alias", "主播" + i);
            if (i <= 20) {
                backend.state.insert("follows", "uid", "19600", "tuid", String.valueOf(19600 + i));
            }
        }
        MeTestSupport.login("19600", "29600");
        try {
            FollowActivity activity = Robolectric.buildActivity(FollowActivity.class).setup().get();
            ListView list = await(() -> {
                ListView all = activity.mAllFollowFragment.requireView().findViewById(R.id.lv_follow);
                return all == null || all.getAdapter() == null || all.getAdapter().getCount() != 20 ? null : all;
            });
            // The control is found by its text, which also tells when a load has finished.
            TextView more = findText(activity.mAllFollowFragment.requireView(), "加载更多");
            more.performClick(); // page 2 has nothing yet
            // After the empty page 2 the text returns to 加载更多, and the next tap must still fetch.
            await(() -> "加载更多".equals(more.getText().toString()));

            backend.state.insert("follows", "uid", "19600", "tuid", "19621");
            more.performClick();
            // 21 is the 20 shown before plus the follow added after the empty pull.
            await(() -> list.getAdapter().getCount() == 21);
        } finally {
            follows.subList(seededFollows, follows.size()).clear();
            users.subList(seededUsers, users.size()).clear();
            // Sessions were not measured beforehand, so this row is removed by its token.
            backend.state.table("sessions").removeIf(s -> "seed-token-19600".equals(s.get("encpass")));
        }
    }

    /**
     * Same depth-first text search as elsewhere, returning the TextView itself.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
