package cn.v6.garnetro.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.activity.FollowActivity;
import cn.v6.garnetro.user.fragment.v2.MineFragmentV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The hall's mine tab: the signed-in user's header, and its entry to my follows.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsTheUserAndOpensFollows() {
        MeTestSupport.login("10001", "20001");
        FragmentActivity hall = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        hall.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MineFragmentV2.newInstance()).commitNow();
        assertEquals("房号：20001", ((TextView) hall.findViewById(R.id.tv_mine_rid)).getText().toString());

        hall.findViewById(R.id.mine_follow).performClick();
        assertEquals(FollowActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }
}
