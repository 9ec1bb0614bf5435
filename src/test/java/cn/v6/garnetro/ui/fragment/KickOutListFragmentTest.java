package cn.v6.garnetro.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * The room's kick-out list (jobs-garnetro 27): the anchor sees the users whose kick from his room
 * still holds, and lifting one's kick reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class KickOutListFragmentTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void listsTheKickedUsersAndLiftsOne() {
        backend.state.insert("room_kicks", "rid", "20002", "uid", "10001", "until", System.currentTimeMillis() / 1000 + 7200);
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\",\"alias\":\"主播小六\"}", UserBean.class));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KickOutListFragment fragment = KickOutListFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = ((SixRoomPullToRefreshRecyclerView) fragment.getView().findViewById(R.id.refreshView)).getRefreshableView();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("六间房用户", ((TextView) list.getChildAt(0).findViewById(R.id.tv_alias)).getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_free).performClick();
        waitFor(() -> backend.state.findAll("room_kicks", "rid", "20002").isEmpty() && list.getAdapter().getItemCount() == 0);
    }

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
