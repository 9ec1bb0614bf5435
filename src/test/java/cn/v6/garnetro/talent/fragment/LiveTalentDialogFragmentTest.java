/*
 * Shows anchor 10004's talent dialog in a plain activity against the stub backend and checks three
 * things in turn. First, a talent named 晴天 appears, which this test does not insert. Second, an
 * order tab reads 点单(1) for the one order seeded here. Third, clicking that tab shows the ordering
 * user's alias. Views are found by their text with a search that lays the dialog out first, and
 * each lookup goes through await.
 */
package cn.v6.garnetro.talent.fragment;

import static cn.v6.garnetro.user.MeTestSupport.await;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.v6.garnetro.v6library.ContextHolder;

import stubserver.Backend;

/**
 * The anchor's talent dialog shows his talents from the server; its order tab counts the orders
 * still waiting, and its order page lists them with who ordered.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTalentDialogFragmentTest {

    @Test
    public void theDialogShowsTheTalentsAndCountsTheWaitingOrders() {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // Held for the finally block, which empties the whole table, not only the row inserted
        // here.
        List<Map<String, Object>> orders = backend.state.table("talent_orders");
        // One order with status 0, the only one the tab's count of 1 is expected to reflect.
        backend.state.insert("talent_orders", "id", "o2", "uid", "10004", "mid", "t4", "mscName", "稻香", "coin6", "50",
                "suid", "10001", "salias", "小明", "spicuser", "", "songTime", "1700000000", "status", "0");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            LiveTalentDialogFragment dialog = LiveTalentDialogFragment.Companion.newInstance(false, "10004");
            dialog.showSafe(controller.get().getSupportFragmentManager(), "talent");
            await(() -> find(dialog.getView(), "晴天"));

            await(() -> find(dialog.getView(), "点单(1)")).performClick();
            await(() -> find(dialog.getView(), "小明"));
        } finally {
            orders.clear();
            controller.pause().stop().destroy();
        }
    }

    /** the view showing text, after laying the dialog out */
    private static View find(View view, String text) {
        // Null while the fragment has no view yet, so the caller finds nothing.
        if (view == null) {
            return null;
        }
        // Only a detached or root view is measured and laid out, at 1080 by 1920; that pass lays
        // out its children too, so list rows exist before the search goes down.
        if (view.getParent() == null || view.getRootView() == view) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
