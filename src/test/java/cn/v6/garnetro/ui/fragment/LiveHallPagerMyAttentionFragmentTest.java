/*
 * Checks the hall's follow channel page against the shared stub backend. The class seeds two live
 * rooms, a follow from user 10002 to anchor 880201 and one short video by that anchor, and it
 * removes exactly those rows afterwards. Each test signs in as 10002 and creates the page through
 * HallPagerFragmentFactory with the key "followList". It then walks down the nested child fragment
 * managers, waiting at each level because the children are added after the commit. Finally it lays
 * the list out at a fixed size so that rows exist for shows to search.
 */
package cn.v6.garnetro.ui.fragment;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static cn.v6.garnetro.ui.fragment.HallLocationPageFragmentTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.smallvideo.activity.SmallVideoPlayActivity;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class LiveHallPagerMyAttentionFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend backend = Backend.start();
        // Both rooms are live with the same count and differ only in who is followed, so only the
        // follow decides which one appears.
        backend.state.insert("rooms", "rid", "880201", "ruid", "880201", "title", "关注的测试房",
                "live", "1", "count", "10", "labels", "");
        backend.state.insert("rooms", "rid", "880202", "ruid", "880202", "title", "没关注的测试房",
                "live", "1", "count", "10", "labels", "");
        // The only follow row for 10002 targets 880201; the unfollowed room 880202 must stay out
        // of the list.
        backend.state.insert("follows", "uid", "10002", "tuid", "880201");
        // The video belongs to the followed anchor 880201; its playurl and vid are what the play
        // page later receives.
        backend.state.insert("small_videos", "vid", "880211", "uid", "880201", "title", "关注的人的小视频",
                "picurl", "", "playurl", "/video/880211.mp4", "sec", "12", "vnum", "3", "tm", 1797500000L);
    }

    /** the backend is shared by the tests: its rooms, follow and video go again */
    @AfterClass
    public static void removeRooms() {
        // Backend.start() is called again here to reach the backend's state.
        Backend backend = Backend.start();
        // The three removals run while holding the state's lock, so other code that synchronizes
        // on it sees them as one step.
        synchronized (backend.state) {
            backend.state.table("rooms").removeIf(room -> "880201".equals(room.get("rid")) || "880202".equals(room.get("rid")));
            backend.state.table("follows").removeIf(follow -> "10002".equals(follow.get("uid")) && "880201".equals(follow.get("tuid")));
            backend.state.table("small_videos").removeIf(video -> "880211".equals(video.get("vid")));
        }
    }

    /** The hall's follow channel shows, on its anchors' page, the live rooms of the anchors the user follows. */
    @Test
    public void showsTheFollowedAnchorsLiveRooms() throws Exception {
        // Token and user bean are set before the activity is built, so the page loads the follows
        // of 10002.
        Provider.writeEncpass("seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\"}", UserBean.class));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveHallPagerMyAttentionFragment page = (LiveHallPagerMyAttentionFragment) cn.v6.garnetro.ui.fragment.factory
                .HallPagerFragmentFactory.createFragment("followList");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // The page adds its child fragment after the commit, so the test waits before reading the
        // first child.
        waitFor(() -> !page.getChildFragmentManager().getFragments().isEmpty());
        // The first child is the anchors tab, and its own first child is the list page that holds
        // the rooms.
        HallAttentionFragment anchors = (HallAttentionFragment) page.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> !anchors.getChildFragmentManager().getFragments().isEmpty());
        HallDefaultPageFragment list = (HallDefaultPageFragment) anchors.getChildFragmentManager().getFragments().get(0);
        // Waits until the data is non-empty and its first entry has type 10, the state the
        // assertions below need.
        waitFor(() -> !list.mDatas.isEmpty() && list.mDatas.get(0).getType() == 10);
        // Exact 1080x4000 specs make the RecyclerView bind enough rows that shows can find a
        // room's title in the view tree.
        list.mRecyclerView.measure(exactly(1080), exactly(4000));
        list.mRecyclerView.layout(0, 0, 1080, 4000);

        assertTrue(shows(list.mRecyclerView, "关注的测试房"));
        assertFalse(shows(list.mRecyclerView, "没关注的测试房"));
    }

    /** On its short-video page, the videos of the followed anchors show two a row; a tap opens the video's play page. */
    @Test
    public void showsTheFollowedAnchorsShortVideos() throws Exception {
        Provider.writeEncpass("seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\"}", UserBean.class));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveHallPagerMyAttentionFragment page = (LiveHallPagerMyAttentionFragment) cn.v6.garnetro.ui.fragment.factory
                .HallPagerFragmentFactory.createFragment("followList");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Switches to the second tab, then waits for both tab fragments to be present.
        page.viewPager.setCurrentItem(1);
        waitFor(() -> page.getChildFragmentManager().getFragments().size() == 2);

        // Picks the tab by its "type" argument rather than by its order in the fragment manager.
        RecyclerView list = page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.requireArguments().getInt("type") == HallAttentionFragment.TYPE_SMALL_VIDEO).findFirst()
                .get().requireView().findViewById(cn.v6.garnetro.R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(exactly(1080), exactly(4000));
        list.layout(0, 0, 1080, 4000);
        assertTrue(shows(list, "关注的人的小视频"));

        // With two videos a row, the only video sits in the first row's left card.
        list.findViewById(cn.v6.garnetro.R.id.left_card).performClick();
        // Returns the intent the click started, with its component and the vid extra.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SmallVideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("880211", started.getStringExtra(SmallVideoPlayActivity.VID));
    }

    /**
     * Builds an EXACTLY measure spec of the given size, so the list takes that size whatever its
     * layout params say.
     */
    private static int exactly(int size) {
        return android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY);
    }
}
