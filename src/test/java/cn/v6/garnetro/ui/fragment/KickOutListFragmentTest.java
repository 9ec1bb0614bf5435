/*
 * Runs the kick-out list fragment under Robolectric against the shared stub backend. One kick row
 * for room 20002 is seeded. The fragment is then opened once as 10001, who has no room, and once
 * as 10002. open sets the token and the user bean before it builds the activity, so each fragment
 * loads as that user. shows searches a view tree for a text, and waitFor pumps the main looper
 * until a condition holds or about five seconds pass.
 */
package cn.v6.garnetro.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import stubserver.Backend;

/**
 * The room's kick-out list: the anchor sees the users whose kick from his room
 * still holds, and lifting one's kick reaches the server; a user without a room has an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class KickOutListFragmentTest {

    /**
     * Started once for the class in startBackend and read by the test for the kick table.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    private static KickOutListFragment open(String uid) {
        // The token and user bean are written before the activity exists, so the fragment's
        // requests are made as this uid.
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-" + uid);
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"" + uid + "\"}", UserBean.class));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KickOutListFragment fragment = KickOutListFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView is non-null when open returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void listsTheKickedUsersAndLiftsOne() {
        // The kick of 10001 from room 20002 runs 7200 seconds (two hours) past the current epoch
        // second, so it still holds when it is listed.
        backend.state.insert("room_kicks", "rid", "20002", "uid", "10001", "until", System.currentTimeMillis() / 1000 + 7200);
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // 10001 has no room: his list is empty, its end shown
        View empty = open("10001").getView();
        // Needs the end-of-list text and no load-failure text, so a failed request cannot pass as
        // an empty list.
        waitFor(() -> shows(empty, "没有更多了") && !shows(empty, "加载失败，点击重试"));

        KickOutListFragment fragment = open("10002");
        RecyclerView list = ((SixRoomPullToRefreshRecyclerView) fragment.getView().findViewById(R.id.refreshView)).getRefreshableView();
        // Waits for one adapter item and one laid-out child: the single seeded kick.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("六间房用户", ((TextView) list.getChildAt(0).findViewById(R.id.tv_alias)).getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_free).performClick();
        // Lifting the kick must both delete the server row and empty the adapter.
        waitFor(() -> backend.state.findAll("room_kicks", "rid", "20002").isEmpty() && list.getAdapter().getItemCount() == 0);
    }

    /**
     * Depth-first search: a TextView is matched by its exact text, and a ViewGroup matches if any
     * descendant does.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls up to 500 times with a 10 ms sleep after each main-looper idle; the final assertTrue
     * reports a timeout, and an interrupt fails the test as an AssertionError.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
