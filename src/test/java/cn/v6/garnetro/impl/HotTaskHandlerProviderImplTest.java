/*
 * Checks that choosing a saved account on the switch-account screen logs that account in and asks
 * the hall's bottom float view to reload exactly once. The test puts a counting float view into
 * the PopEventMananger singleton and saves one account. It opens the screen through its ARouter
 * path, lays out the list so its first row has a view holder, and clicks that row. It then polls
 * until the counter moves and checks both the login uid and the count.
 */
package cn.v6.garnetro.impl;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.SwitchAccountActivity;
import cn.v6.garnetro.utils.PopEventMananger;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.SwitchUserBean;
import cn.v6.garnetro.v6library.bean.SwitchUserDataInfo;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class HotTaskHandlerProviderImplTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class, so the login that the account switch triggers has a server
        // to answer it.
        Backend.start();
    }

    /** Switching to a saved account logs it in and has the hall's floating window load again for it. */
    @Test
    public void switchingAccountRefreshesTheHallFloat() throws Exception {
        // The waitFor lambda and the final assertion both read this counter; the assertion wants
        // exactly 1, so a second refresh fails the test.
        AtomicInteger refreshed = new AtomicInteger();
        PopEventMananger.BottomFloatView floatView = new PopEventMananger.BottomFloatView() {
            @Override
            public void showBottomFloat(EventBean bean) {
            }

            @Override
            public void refreshData() {
                refreshed.incrementAndGet();
            }
        };
        // Registered before the click so the switch finds this view; the singleton keeps it after
        // the test ends.
        PopEventMananger.getInstance().setBottomFloatView(floatView);
        // The only saved account, uid 10001, so it becomes adapter position 0 in the list.
        SwitchUserDataInfo.saveUser(new SwitchUserBean("10001", "20001", "六间房用户", "seed-token-10001", ""));
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/login/switch_account_activity").navigation(app);
        // Under Robolectric, ARouter's navigation only records the started intent; the activity is
        // then built from that intent so it gets whatever the route put in it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        SwitchAccountActivity activity = Robolectric.buildActivity(SwitchAccountActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_switch_account);
        // Without measure and layout the RecyclerView binds no children, and
        // findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // If the refresh never comes, waitFor just gives up after its rounds, and the assertions
        // below report the failure.
        waitFor(() -> refreshed.get() > 0);

        assertEquals("10001", UserInfoUtils.getLoginUID());
        assertEquals(1, refreshed.get());
    }
}
