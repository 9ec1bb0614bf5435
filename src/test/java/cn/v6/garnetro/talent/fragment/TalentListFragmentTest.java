/*
 * Runs two talent-list flows against one stub backend shared by the class. In the first, user
 * 10001 opens anchor 10004's list, which must hold two talents with 晴天 at 100 first, and buys it
 * through the confirm dialog; the test expects the toast 点播成功, a status 0 order on the server and
 * a balance going from 1000 to 900. In the second, anchor 10002 opens his own list and adds 青花瓷
 * through the operation dialog after picking a price. The list grows from one to two, with the
 * server holding the talent at 50. Each test puts back what it changed in a finally block.
 */
package cn.v6.garnetro.talent.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.viewmodel.TalentViewModel;

import stubserver.Backend;

/**
 * A user opens an anchor's talent list: it shows the anchor's talents from the server, hottest
 * first; ordering one through the confirm dialog pays its price and leaves the order on the server.
 * The anchor in his own room adds a talent through the operation dialog and the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class TalentListFragmentTest {

    /**
     * Shared by both tests, which is why each restores the rows and fields it touches.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void aUserOrdersATalentFromTheAnchorsList() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        // The local user matches the token written above, so the list is opened as user 10001.
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        // These maps are read and written directly, and the 900 check below expects the server's
        // own writes to show in user. That is why the original balance and talent value are saved
        // for the finally block.
        Map<String, Object> user = backend.state.user("10001");
        Map<String, Object> talent = backend.state.find("talents", "mid", "t1");
        Object coin6 = user.get("coin6");
        Object value = talent.get("value");
        List<Map<String, Object>> orders = backend.state.table("talent_orders");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            user.put("coin6", "1000"); // the balance the order is paid from, whatever earlier tests left
            controller.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, TalentListFragment.Companion.newInstance(false, "10004")).commitNow();
            RecyclerView list = findRecycler(controller.get().findViewById(R.id.refresh_view_talent));
            // waitFor returns without failing when time runs out, so a list that never reaches two
            // items fails at the lookups below instead.
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            layOut(list);
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            assertEquals("晴天", ((TextView) first.itemView.findViewById(R.id.tv_name)).getText().toString());
            // This 100 is also what the order costs: 1000 - 100 leaves the 900 checked below.
            assertEquals("100", ((TextView) first.itemView.findViewById(R.id.tv_price)).getText().toString());

            first.itemView.findViewById(R.id.tv_buy).performClick();
            // Runs the click's posted work so the confirm dialog exists before getLatestDialog is
            // read.
            ShadowLooper.idleMainLooper();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertNotNull(confirm);
            confirm.findViewById(R.id.tv_confirm).performClick();
            waitFor(() -> "点播成功".equals(ShadowToast.getTextOfLatestToast()));

            Map<String, Object> order = backend.state.find("talent_orders", "suid", "10001");
            assertEquals("t1", order.get("mid"));
            assertEquals("10004", order.get("uid"));
            assertEquals("0", order.get("status"));
            assertEquals("900", user.get("coin6"));
        } finally {
            orders.clear();
            user.put("coin6", coin6);
            talent.put("value", value);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theAnchorAddsATalentAndTheListShowsIt() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\"}", UserBean.class));
        List<Map<String, Object>> talents = backend.state.table("talents");
        // Row count before the test; only rows added after this point are removed at the end.
        int seeded = talents.size();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            TalentListFragment fragment = TalentListFragment.Companion.newInstance(true, "10002");
            controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView list = findRecycler(controller.get().findViewById(R.id.refresh_view_talent));
            waitFor(() -> list.getAdapter().getItemCount() == 1);

            controller.get().findViewById(R.id.tv_add_talent).performClick();
            ShadowLooper.idleMainLooper();
            // The operation dialog is a child fragment found by its tag, and the test uses its
            // view after a single looper idle.
            View dialog = fragment.getChildFragmentManager().findFragmentByTag("TalentOperationDialogFragment").requireView();
            ((EditText) dialog.findViewById(R.id.et_name)).setText("青花瓷");
            TalentViewModel talentViewModel = new ViewModelProvider(controller.get()).get(TalentViewModel.class);
            // The price list must have arrived before the price field is clicked.
            waitFor(() -> talentViewModel.getPriceListLiveData().getValue() != null);
            dialog.findViewById(R.id.tv_price).performClick();
            findText(dialog, "确定").performClick();
            dialog.findViewById(R.id.tv_submit).performClick();
            // The new talent is expected at position 1, after the one talent the anchor already
            // had.
            waitFor(() -> list.getAdapter().getItemCount() == 2);

            layOut(list);
            TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name);
            assertEquals("青花瓷", name.getText().toString());
            assertEquals("50", backend.state.find("talents", "mscName", "青花瓷").get("coin6"));
        } finally {
            // Trims from the seeded count to the end, leaving the rows that were there before.
            talents.subList(seeded, talents.size()).clear();
            controller.pause().stop().destroy();
        }
    }

    /**
     * An exact 1080 by 1920 measure and layout makes the recycler create holders for the visible
     * positions.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Searches depth-first and returns the first TextView whose whole text equals text, or null if
     * there is none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Tries up to 500 passes of idling plus 10 ms, about 5 seconds, then returns without failing;
     * an interrupt becomes an AssertionError so the test stops.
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
