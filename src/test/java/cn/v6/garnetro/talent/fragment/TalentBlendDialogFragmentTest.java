/*
 * Shows the blended talent dialog for anchor 10004 with one waiting order seeded, then waits for
 * the red dot on the more button. It opens the more menu and checks that the first entry is 点单记录
 * with a count of 1. The order table is emptied and the activity torn down in a finally block
 * whatever the outcome.
 */
package cn.v6.garnetro.talent.fragment;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;

import stubserver.Backend;

/**
 * The anchor's talent dialog with its configuration from the server: the talent page first, and a
 * red dot on "more" while an order waits; the more menu counts the waiting orders.
 */
@RunWith(RobolectricTestRunner.class)
public class TalentBlendDialogFragmentTest {

    @Test
    public void theMoreMenuCountsTheWaitingOrders() {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        List<Map<String, Object>> orders = backend.state.table("talent_orders");
        backend.state.insert("talent_orders", "id", "o3", "uid", "10004", "mid", "t1", "mscName", "晴天", "coin6", "100",
                "suid", "10001", "salias", "小明", "spicuser", "", "songTime", "1700000000", "status", "0");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            TalentBlendDialogFragment dialog = TalentBlendDialogFragment.Companion.newInstance(false, "10004");
            dialog.showSafe(controller.get().getSupportFragmentManager(), "blend");
            // Yields the more button only once the view exists and its red dot is visible, so the
            // click comes after the dialog has reacted to the waiting order.
            View more = await(() -> dialog.getView() != null && dialog.requireView().findViewById(R.id.iv_more_red).getVisibility() == View.VISIBLE
                    ? dialog.requireView().findViewById(R.id.iv_more) : null);
            more.performClick();
            // Takes the newest popup the application has shown as the menu.
            PopupWindow menu = await(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
            RecyclerView items = menu.getContentView().findViewById(R.id.rv_item);
            // Measured and laid out by hand at 400 by 400 so the recycler binds rows before
            // getChildAt(0) is read.
            items.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            items.layout(0, 0, 400, 400);
            assertEquals("点单记录", ((TextView) items.getChildAt(0).findViewById(R.id.tv_fold_name)).getText().toString());
            // The count 1 matches the single status 0 order inserted above.
            assertEquals("1", ((TextView) items.getChildAt(0).findViewById(R.id.tv_red)).getText().toString());
        } finally {
            orders.clear();
            controller.pause().stop().destroy();
        }
    }
}
