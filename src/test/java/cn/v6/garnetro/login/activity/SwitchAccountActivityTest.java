/*
 * Checks the switch-account screen against the stub backend. Two saved accounts are listed.
 * Tapping the one whose token the backend rejects shows the expiry toast. It also removes that
 * account from the saved store and from the adapter on screen. The test expects the expired
 * account, which is saved first, to sit at adapter position 1.
 */
package cn.v6.garnetro.login.activity;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.v6library.bean.SwitchUserBean;
import cn.v6.garnetro.v6library.bean.SwitchUserDataInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class SwitchAccountActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Started once before any test in the class, so the switch request has a server to reach.
        Backend.start();
    }

    /** A saved account whose login token the server no longer takes is dropped from the list. */
    @Test
    public void accountWithExpiredTokenIsDropped() throws Exception {
        SwitchUserDataInfo.saveUser(new SwitchUserBean("10002", "20002", "主播小六", "expired-token", ""));
        SwitchUserDataInfo.saveUser(new SwitchUserBean("10001", "20001", "六间房用户", "seed-token-10001", ""));
        Application app = RuntimeEnvironment.getApplication();
        // Going through the route yields the intent the router builds; Robolectric only records it
        // as started, and the next line takes it to build the activity by hand.
        ARouter.getInstance().build("/login/switch_account_activity").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        SwitchAccountActivity activity = Robolectric.buildActivity(SwitchAccountActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_switch_account);
        // RecyclerView makes view holders only on layout; measuring and laying it out at 1080x1920
        // lets findViewHolderForAdapterPosition return a row to tap.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The token check does not finish inside the click, so the test waits until the store
        // holds one account before checking the toast and the adapter.
        waitFor(() -> SwitchUserDataInfo.getUserList().size() == 1);

        assertEquals(activity.getString(R.string.login_abate), ShadowToast.getTextOfLatestToast());
        assertEquals(1, SwitchUserDataInfo.getUserList().size());
        assertEquals("10001", SwitchUserDataInfo.getUserList().get(0).getUid());
        assertEquals(1, list.getAdapter().getItemCount()); // it leaves the list on the screen as well
    }
}
