/*
 * Logs in as anchor 10002, seeds one waiting order for his talent, and shows his order list in a
 * plain activity. The first row must show the talent's name and the ordering user's name, with an
 * agree button. Clicking agree must turn the row's status text to 已同意 and set the seeded order's
 * status to 1 on the server. rowWith lays the list out on every call so await can poll until the
 * row shows the wanted view.
 */
package cn.v6.garnetro.talent.fragment;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.v6.garnetro.R;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.v6library.ContextHolder;

import stubserver.Backend;

/**
 * The anchor in his room sees the orders of his talents from the server, the ordering user's and
 * the talent's names, and agrees to one: the server keeps it agreed and the list shows 已同意.
 */
@RunWith(RobolectricTestRunner.class)
public class TalentOrderListFragmentTest {

    @Test
    public void theAnchorAgreesToAnOrder() {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        MeTestSupport.login("10002", "20002");
        List<Map<String, Object>> orders = backend.state.table("talent_orders");
        // Kept to read the status after the click; the test expects the server to write into this
        // same map.
        Map<String, Object> order = backend.state.insert("talent_orders", "id", "o1", "uid", "10002", "mid", "t2",
                "mscName", "小幸运", "coin6", "100", "suid", "10001", "salias", "小明", "spicuser", "",
                "songTime", "1700000000", "status", "0");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            controller.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, TalentOrderListFragment.Companion.newInstance(true, "10002")).commitNow();
            PullToRefreshRecyclerView refresh = controller.get().findViewById(R.id.refresh_view_ordered);
            // The recycler sits inside the pull-to-refresh wrapper and is reached through its
            // refreshable view.
            RecyclerView list = refresh.getRefreshableView();
            View row = await(() -> rowWith(list, R.id.tv_agree));
            assertEquals("小幸运", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("小明", ((TextView) row.findViewById(R.id.tv_order_user)).getText().toString());

            row.findViewById(R.id.tv_agree).performClick();
            // The same position 0 row, now expected to show tv_status; returning null keeps await
            // trying until it does.
            TextView status = await(() -> {
                View agreed = rowWith(list, R.id.tv_status);
                return agreed == null ? null : (TextView) agreed.findViewById(R.id.tv_status);
            });
            assertEquals("已同意", status.getText().toString());
            assertEquals("1", order.get("status"));
        } finally {
            orders.clear();
            controller.pause().stop().destroy();
        }
    }

    /** the first row whose view "id" shows */
    private static View rowWith(RecyclerView list, int id) {
        // Laid out again on each call because rows bind only during layout and the data changes
        // after the click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        if (holder == null) {
            return null;
        }
        View view = holder.itemView.findViewById(id);
        // isShown also needs every ancestor to be visible, so a hidden button or status in a bound
        // row does not count.
        return view != null && view.isShown() ? holder.itemView : null;
    }
}
