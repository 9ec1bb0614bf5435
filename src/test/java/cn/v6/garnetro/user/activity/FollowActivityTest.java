package cn.v6.garnetro.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.Map;
import java.util.function.Supplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        FollowViewModelV2 room = new FollowViewModelV2();
        room.addFollow("10002", "room");
        await(() -> room.subscribeFollowStatus().getValue());

        FollowActivity activity = Robolectric.buildActivity(FollowActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_follow);
        View row = await(() -> list.getAdapter() == null ? null : list.getAdapter().getView(0, null, list));
        assertEquals("主播小六", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("房号：20002", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.living_flag).getVisibility());

        row.findViewById(R.id.iv_follow_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_special_follow).performClick();
        Map<String, Object> follow = backend.state.find("follows", "tuid", "10002");
        await(() -> "1".equals(follow.get("special")) ? follow : null);
    }

    /** runs the main looper until the value is there */
    static <T> T await(Supplier<T> value) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            T result = value.get();
            if (result != null) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no answer");
    }
}
