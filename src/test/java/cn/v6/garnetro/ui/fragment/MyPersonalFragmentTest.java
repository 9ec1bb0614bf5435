package cn.v6.garnetro.ui.fragment;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.user.activity.FollowActivity;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.xiuchang.R;

import java.text.DecimalFormat;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

/**
 * The old "me" page, opened in a host as nothing in the program opens it: the signed-in user's name,
 * six coins and follows as the server gives them, and its entry to my follows.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPersonalFragmentTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void showsTheUserFromTheServerAndOpensFollows() {
        MeTestSupport.login("10001", "20001");
        FollowViewModelV2 room = new FollowViewModelV2();
        room.addFollow("10002", "room");
        await(() -> room.subscribeFollowStatus().getValue());
        // as the login does: the user bean is the server's user info
        MeTestSupport.keepServerUserInfo();

        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyPersonalFragment.newInstance()).commitNow();
        // other tests of this run may have changed the user: what the server holds now
        Map<String, Object> user = backend.state.user("10001");
        assertEquals(user.get("alias"), ((TextView) host.findViewById(R.id.id_mysetting_name)).getText().toString());
        assertEquals(new DecimalFormat("###,###").format(Long.parseLong(String.valueOf(user.get("coin6")))),
                ((TextView) host.findViewById(R.id.current_coin6)).getText().toString());
        assertEquals(String.valueOf(backend.state.findAll("follows", "uid", "10001").size()),
                ((TextView) host.findViewById(R.id.tv_fx_attentionNum)).getText().toString());

        host.findViewById(R.id.id_follow_layout).performClick();
        assertEquals(FollowActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
