/*
 * Drives the daily-task page as user 10001 against the stub backend and checks one claim from
 * start to finish. It checks the first row's button text before and after the tap, the toast, the
 * award row the server keeps, and the coin balance in the user's row. The @After step removes the
 * award, puts the balance back and logs out, so each run starts from the seeded data.
 */
package cn.v6.multivideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import cn.v6.garnetro.login.activity.LoginActivityTest;
import org.robolectric.RuntimeEnvironment;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/**
 * Daily tasks of the video-date center, opened by their route: the list shows each task's state
 * from the server, and claiming a done task's reward is recorded once and marks the row done.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiDailyTaskNewActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    private Map<String, Object> user;
    private Object coin6;

    /**
     * Runs after each test, even a failed one. Award rows are matched through String.valueOf, so a
     * uid kept as a number or as a string both match. Without this the first row would already be
     * claimed on the next run.
     */
    @After
    public void takeOutTheReward() {
        backend.state.table("multi_task_award").removeIf(row -> "10001".equals(String.valueOf(row.get("uid"))));
        user.put("coin6", coin6);
        HandleErrorUtils.logout();
    }

    @Test
    public void claimsTheRewardOfADoneTask() throws Exception {
        user = backend.state.user("10001");
        coin6 = user.get("coin6"); // other tests spend 10001's six coins
        // Writes the seeded session token for 10001, so the page's requests are made as that user.
        Provider.writeEncpass("seed-token-10001");
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/garnetro/daily_task").navigation(app);
        LoginActivityTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null); // past ARouter's interceptors
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The route must resolve to this activity; the intent is then used to build it under
        // Robolectric.
        assertEquals(MultiDailyTaskNewActivity.class.getName(), intent.getComponent().getClassName());
        MultiDailyTaskNewActivity activity = Robolectric.buildActivity(MultiDailyTaskNewActivity.class, intent).setup().get();

        RecyclerView daily = activity.findViewById(R.id.rv_normal_task);
        TextView enter = button(daily, 0);
        // Before the tap, row 0 is claimable and row 1 is still to be done; the lookups go through
        // button(), which waits for the rows.
        assertEquals("领取", enter.getText().toString());
        assertEquals("去完成", button(daily, 1).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_new_task).getVisibility());

        enter.performClick();
        // The claim is asynchronous, so the test waits for the row's label to change instead of
        // checking right after the click.
        waitFor(() -> "已完成".contentEquals(button(daily, 0).getText()));
        assertEquals("领取成功，获得5六币", ShadowToast.getTextOfLatestToast());
        // The server must have recorded the award for task "2".
        assertNotNull(backend.state.find("multi_task_award", "taskId", "2"));
        // The balance is compared as text after adding 5 to the saved value: a saved "120" must
        // now read "125".
        assertEquals(String.valueOf(Long.parseLong(String.valueOf(coin6)) + 5), user.get("coin6"));
    }

    /**
     * Waits until the adapter holds more than position items (position 1 needs at least 2). It
     * then measures and lays out the list at 1080 wide and up to 1920 tall, because
     * findViewHolderForAdapterPosition finds only rows that are laid out.
     */
    private static TextView button(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_task_commit);
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, which is about
     * 5 s of sleep, and stops early once the condition holds. The final assertion fails the test
     * if the condition never held.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertEquals(true, condition.getAsBoolean());
    }
}
