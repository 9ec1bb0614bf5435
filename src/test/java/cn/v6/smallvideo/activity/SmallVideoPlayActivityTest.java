/*
 * Tests the short-video play page against the stub backend. openFirstVideo hosts the hall's video
 * page and takes the first video of its list. It starts SmallVideoPlayActivity the way the hot
 * page does and builds that activity from the recorded intent. It then hands the player a surface
 * and waits for the title. The follow, unfollow and like tests each sign in a freshly seeded user,
 * tap in the player layout and check the backend's follows or video_zans rows. The
 * follow-after-swipe test instead checks that a late answer raises no Rx error. Each test starts
 * with a reset FreshTapGuard and ends logged out.
 */
package cn.v6.smallvideo.activity;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.ui.fragment.HallSmallVideoPageFragment;
import cn.v6.garnetro.ui.fragment.SmallVideoFragment;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable;
import cn.v6.garnetro.v6library.presenter.CommonFollowPresenter;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.WatchSmallVideoController;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoPlayActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void freshTapGuard() {
        // Reset before each test, so a tap from an earlier test is not counted against the first
        // tap here.
        FreshTapGuard.reset();
    }

    @After
    public void logout() {
        // Logs out after each test, so the next one starts as the user it seeds.
        HandleErrorUtils.logout();
    }

    /**
     * A video of the hall's short-video list opens as the hot page opens one; once the player has its
     * surface, the page shows the video's title and author from the server, with the anchor's level badge.
     */
    @Test
    public void showsTheVideosInfo() throws Exception {
        View player = openFirstVideo();
        assertEquals("今天的舞蹈练习", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("舞蹈小美", ((TextView) player.findViewById(R.id.tv_username)).getText().toString());
        assertNotNull(((ImageView) player.findViewById(R.id.iv_user_level)).getDrawable());
    }

    /** A logged-in viewer's tap on 关注 follows the video's author on the server and the button shows it. */
    @Test
    public void followFollowsTheAuthor() throws Exception {
        Backend backend = Backend.start();
        // Each test seeds its own uid with a session token, so its follows or likes rows are told
        // apart by uid alone.
        backend.state.insert("users", "uid", "10904", "rid", "20904", "alias", "关注作者的人", "coin6", "0", "wealth", "0", "picuser", "");
        backend.state.insert("sessions", "encpass", "seed-token-10904", "uid", "10904");
        MeTestSupport.login("10904", "20904");
        View player = openFirstVideo();
        TextView follow = player.findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());

        try {
            follow.performClick();
            // getText returns a CharSequence, hence contentEquals instead of equals.
            waitFor(() -> "已关注".contentEquals(follow.getText()));
            assertEquals("已关注", follow.getText().toString());
            // The follow row's target is 10003, the first video's author.
            assertEquals("10003", backend.state.findAll("follows", "uid", "10904").get(0).get("tuid"));
        } finally { // the author's fans stay as the other tests know them
            backend.state.table("follows").removeIf(row -> "10904".equals(String.valueOf(row.get("uid"))));
        }
    }

    /** A second tap on 已关注 takes the follow back on the server, and the button shows 关注 again. */
    @Test
    public void secondFollowTapUnfollows() throws Exception {
        Backend backend = Backend.start();
        backend.state.insert("users", "uid", "10905", "rid", "20905", "alias", "取消关注的人", "coin6", "0", "wealth", "0", "picuser", "");
        backend.state.insert("sessions", "encpass", "seed-token-10905", "uid", "10905");
        MeTestSupport.login("10905", "20905");
        View player = openFirstVideo();
        TextView follow = player.findViewById(R.id.tv_follow);

        try {
            follow.performClick();
            waitFor(() -> "已关注".contentEquals(follow.getText()));
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // past the double-click guard
            follow.performClick();
            waitFor(() -> "关注".contentEquals(follow.getText()));
            assertEquals("关注", follow.getText().toString());
            // The second tap must remove the follows row the first one added.
            assertEquals(0, backend.state.findAll("follows", "uid", "10905").size());
        } finally { // the author's fans stay as the other tests know them
            backend.state.table("follows").removeIf(row -> "10905".equals(String.valueOf(row.get("uid"))));
        }
    }

    /**
     * The viewer taps 关注 and swipes on before the answer comes: the answer reaches the player while it is
     * reset for the next video, and nothing fails.
     */
    @Test
    public void followAnswerAfterASwipeIsLetPass() throws Exception {
        Backend backend = Backend.start();
        backend.state.insert("users", "uid", "10906", "rid", "20906", "alias", "划走的人", "coin6", "0", "wealth", "0", "picuser", "");
        backend.state.insert("sessions", "encpass", "seed-token-10906", "uid", "10906");
        MeTestSupport.login("10906", "20906");
        View player = openFirstVideo();
        // The controller is found by type in the player layout, to be reset below.
        WatchSmallVideoController controller = find(player, WatchSmallVideoController.class);
        List<Throwable> errors = new ArrayList<>();
        // A one-element array lets the anonymous listener set the flag from inside.
        boolean[] answered = new boolean[1];
        CommonFollowViewable after = new CommonFollowViewable() { // hears the answer after the player
            public void updateFollow(String uid, boolean isFollow) { answered[0] = true; }
            public void initFollow(String uid, boolean isFollow) { }
            // The error callbacks also set the flag, so a failed answer ends the wait too, just as
            // a successful one does.
            public void updateFollowNetError(String uid, int errorType) { answered[0] = true; }
            public void updateFollowServerError(String uid, String code, String message) { answered[0] = true; }
        };
        CommonFollowPresenter.getInstance().register(after);
        // Rx errors that reach no subscriber are collected here instead of being rethrown, so a
        // failure in a listener shows in the list.
        RxJavaPlugins.setErrorHandler(errors::add);

        try {
            player.findViewById(R.id.tv_follow).performClick();
            controller.reset(); // the swipe to the next video
            waitFor(() -> answered[0] || !errors.isEmpty());
            // Comparing the list's text with "[]" prints any errors in the failure message.
            assertEquals("[]", errors.toString());
            assertTrue(answered[0]);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
            CommonFollowPresenter.getInstance().unregister(after);
            CommonFollowPresenter.getInstance().unregister(controller); // as its screen's onDestroy does
            backend.state.table("follows").removeIf(row -> "10906".equals(String.valueOf(row.get("uid"))));
        }
    }

    /** A logged-in viewer's tap on the like button likes the video once; the next tap takes the like back. */
    @Test
    public void likeTogglesOnTheServer() throws Exception {
        Backend backend = Backend.start();
        backend.state.insert("users", "uid", "10903", "rid", "20903", "alias", "看视频的人", "coin6", "0", "wealth", "0", "picuser", "");
        backend.state.insert("sessions", "encpass", "seed-token-10903", "uid", "10903");
        MeTestSupport.login("10903", "20903");
        View player = openFirstVideo();
        TextView praise = player.findViewById(R.id.tv_praise);

        praise.performClick();
        waitFor(praise::isSelected);
        // Exactly one zan row, so a single tap likes the video once.
        assertEquals(1, backend.state.findAll("video_zans", "uid", "10903").size());

        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // past the double-click guard
        praise.performClick();
        waitFor(() -> !praise.isSelected());
        assertEquals(0, backend.state.findAll("video_zans", "uid", "10903").size());
    }

    private static View openFirstVideo() throws Exception {
        FragmentActivity hall = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        hall.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HallSmallVideoPageFragment.newInstance("video")).commitNow();
        SmallVideoFragment list = (SmallVideoFragment) hall.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(cn.v6.garnetro.R.id.find_container);
        // Waits until the hall's list has loaded its first video.
        waitFor(() -> list.getFirstVideo() != null);
        SmallVideoBean video = list.getFirstVideo();
        SmallVideoPlayActivity.startSelf(hall, video.getVid(), video.getPicurl(), SmallVideoType.RECOMMEND);

        // The start is recorded on the hall's shadow, not launched.
        Intent intent = shadowOf(hall).getNextStartedActivity();
        SmallVideoPlayActivity activity = Robolectric.buildActivity(SmallVideoPlayActivity.class, intent).setup().get();
        View player = activity.playerLayout;
        // Waits until the player has added its TextureView.
        waitFor(() -> find(player, TextureView.class) != null);
        TextureView surface = find(player, TextureView.class);
        // Robolectric makes no real surface, so the listener is called directly with a
        // SurfaceTexture at 720×1280 to let the player go on.
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        TextView title = player.findViewById(R.id.tv_title);
        // A non-empty title means the video's info has arrived from the server.
        waitFor(() -> title.getText().length() > 0);
        return player;
    }

    /**
     * A depth-first search that checks the view itself before its children and returns the first
     * match in child order, or null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
