/*
 * A user-list row shows the flash-star badge for the popularity level, drawn from the server's
 * prop config, and hides it for a user without one. The stub backend is started once for the
 * class. The test then waits until PropParseUtil can resolve badge "1302" before building the
 * delegate. It binds one holder twice: first with a badge string containing 1302, then with one
 * without it.
 */
package cn.v6.multivideo.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.R;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.PropParseUtil;
import com.common.base.image.V6ImageView;
import com.recyclerview.base.ViewHolder;
import stubserver.Backend;

/**
 * A row of the video-date room's user list: the popularity level shows the flash-star badge among
 * the props the user carries, as the server's prop config draws it; a user without one shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiAllUserDelegateTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void rowShowsTheFlashStarOfTheUsersProps() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Polls for up to 500 × 10 ms, about five seconds, until the prop config from the backend
        // makes badge "1302" resolvable; if it never does, the loop ends and the assertions below
        // fail instead.
        for (int i = 0; i < 500 && PropParseUtil.getBadge("1302") == null; i++) {
            Thread.sleep(10);
        }
        MultiAllUserDelegate delegate = new MultiAllUserDelegate(activity, null);
        // The holder is inflated from the delegate's own layout id into a throwaway FrameLayout
        // parent.
        ViewHolder holder = ViewHolder.createViewHolder(activity, new FrameLayout(activity), delegate.getItemViewLayoutId());

        delegate.convert(holder, user("2101-1302"), 0);
        // Idling the main looper runs the work the bind posted, so the image view's controller is
        // set before it is read.
        ShadowLooper.idleMainLooper();
        V6ImageView star = holder.getView(R.id.iv_user_star_level);
        assertEquals(View.VISIBLE, star.getVisibility());
        // The controller's string form is also the failure message, so a mismatch shows which
        // image was actually requested.
        assertTrue(String.valueOf(star.getController()), String.valueOf(star.getController()).contains("/static/prop/1302.png"));

        // The same holder is rebound, so this also checks that convert hides a star left visible
        // by the previous user.
        delegate.convert(holder, user("2101-2201"), 0);
        assertEquals(View.GONE, star.getVisibility());
    }

    /**
     * The badge value is spliced into the JSON unescaped, so callers pass plain text only.
     */
    private static UserInfoBean user(String badge) {
        return JsonParseUtils.json2Obj("{\"uid\":\"10002\",\"uname\":\"小红\",\"sex\":\"2\",\"badge\":\"" + badge + "\"}",
                UserInfoBean.class);
    }
}
