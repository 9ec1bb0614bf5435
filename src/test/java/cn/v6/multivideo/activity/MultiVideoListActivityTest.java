/*
 * Opens the video-date center by its route as user 10001 and waits for the tab titles to come from
 * the server. It then lays the whole window out on a 1080 x 1920 screen and finds the first
 * fragment whose view holds the room list. After the list fills and the window is laid out again,
 * the first row with a guest alias must show the busiest room's name.
 */
package cn.v6.multivideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

/**
 * The video-date center's room lists, opened by their route: a user with appointments gets the
 * 专属 tab, and the recommended tab shows the busiest room first.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiVideoListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void showsTheTabsAndTheBusiestRoomFirst() throws Exception {
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        Application app = RuntimeEnvironment.getApplication();
        // The route carries fromModule "hall" as the page's origin.
        ARouter.getInstance().build("/garnetro/list_activity").withString("fromModule", "hall").navigation(app);
        LoginActivityTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null); // past ARouter's interceptors
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MultiVideoListActivity.class.getName(), intent.getComponent().getClassName());
        MultiVideoListActivity activity = Robolectric.buildActivity(MultiVideoListActivity.class, intent).setup().get();

        // The tabs depend on the user, so the test waits for all three before comparing them.
        waitFor(() -> activity.tabTitles.size() == 3);
        assertEquals(Arrays.asList("推荐", "交友", "专属"), activity.tabTitles);

        View window = activity.getWindow().getDecorView();
        // Gives the window's views a size before the fragments are searched; the looper is then
        // idled to run what this posts.
        layout(window);
        ShadowLooper.idleMainLooper();
        // Takes the first fragment that has a view containing recycler_view, and the list inside
        // it.
        RecyclerView list = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.recycler_view) != null)
                .findFirst().get().getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A second layout after the adapter fills places the rows as the list's children, so they
        // can be searched below.
        layout(window);
        // The message reports the list's height if the layout left it empty.
        assertTrue("the list gets " + list.getHeight() + " px", list.getHeight() > 0);
        TextView alias = null;
        // Walks the laid-out children in order and stops at the first one that has a guest alias.
        for (int i = 0; alias == null && i < list.getChildCount(); i++) {
            alias = list.getChildAt(i).findViewById(R.id.guest_alias);
        }
        assertEquals("舞蹈小美", alias.getText().toString());
    }

    /** lays the window out on a 1080 x 1920 screen */
    private static void layout(View window) {
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
    }

    /**
     * Polls up to 500 rounds of looper idling and a 10 ms sleep. Unlike the other files' helpers,
     * it asserts nothing, so a timeout just returns and the assertions that follow report the
     * failure.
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
    }
}
