/*
 * Loads the hall's discover page in a bare FragmentActivity against the backend's default data.
 * Each test polls the main looper until the pull-to-refresh list holds items, and then lays the
 * list out by hand so its rows exist as child views. It then reads section titles or clicks a
 * section's "more" and follows the intent that click records. The second test opens the ranking
 * page from that intent and reads its rows through texts().
 */
package cn.v6.garnetro.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.hall.FindFragment;
import cn.v6.garnetro.ui.phone.GameCenterActivity;
import cn.v6.garnetro.ui.phone.RankingListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class FindSquareFragmentTest {

    @BeforeClass
    public static void startBackend() {
        // No rows are seeded, so every section shown comes from the backend's own data.
        Backend.start();
    }

    /** The hall's discover page lists the server's news, rankings and games; a section's "more" opens its page. */
    @Test
    public void showsTheServersSectionsAndOpensTheGameCenter() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
        RecyclerView list = null;
        // Runs up to 300 rounds. Each round idles the looper, fetches the inner recycler once the
        // pull-to-refresh root exists, and stops as soon as the adapter has items. If it never
        // fills, list stays null or empty and the lines below fail.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            list = activity.findViewById(R.id.rl_find_root) == null ? null
                    : ((com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView) activity.findViewById(R.id.rl_find_root)).getRefreshableView();
            if (list != null && list.getAdapter().getItemCount() > 0) {
                break;
            }
            Thread.sleep(10);
        }
        // Measuring and laying out at an exact 1080 by 8000 creates the row views. Without it the
        // recycler has no children to read, and the tall height lets every section fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> texts = new ArrayList<>();
        View gameMore = null;
        // Each child is a section row. The "more" view of the 热门游戏 section is kept so it can be
        // clicked. If that section is missing, gameMore stays null and the click throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.tv_find_title)).getText().toString();
            texts.add(title);
            if ("热门游戏".equals(title)) {
                gameMore = row.findViewById(R.id.tv_find_desc);
            }
        }
        assertTrue(texts.toString(), texts.contains("六间房年度盛典开启报名"));
        assertTrue(texts.toString(), texts.contains("1. 舞蹈小美"));
        assertTrue(texts.toString(), texts.contains("捕鱼达人"));

        gameMore.performClick();
        assertEquals(GameCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    /** The rich list's "more" opens 富豪榜: the users by wealth, the richest first, also those who have no room. */
    @Test
    public void richListMoreRanksByWealth() throws Exception {
        // This test keeps no controller, so its host activity is not destroyed afterwards.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
        RecyclerView list = null;
        // Same polling as the first test, with the stop condition in the loop header instead of a
        // break.
        for (int i = 0; i < 300 && (list == null || list.getAdapter().getItemCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            list = activity.findViewById(R.id.rl_find_root) == null ? null
                    : ((com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView) activity.findViewById(R.id.rl_find_root)).getRefreshableView();
            Thread.sleep(10);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Clicks the "more" of the 富豪榜 row. The intent it records is used to start the ranking
            // page below.
            if ("富豪榜".equals(((TextView) row.findViewById(R.id.tv_find_title)).getText().toString())) {
                row.findViewById(R.id.tv_find_desc).performClick();
            }
        }
        RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView rows = ranking.findViewById(R.id.lv_ranking);
        // Waits up to 300 rounds for the ranking list's adapter to get rows.
        for (int i = 0; i < 300 && rows.getAdapter().getCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("富豪榜", ((TextView) ranking.findViewById(R.id.titlebar_title)).getText().toString());
        List<String> first = new ArrayList<>();
        texts(rows.getAdapter().getView(0, null, rows), first);
        assertTrue(first.toString(), first.contains("主播小六") && first.contains("(20002)")); // wealth 500; the busiest is 舞蹈小美
        List<String> texts = new ArrayList<>();
        // Gathers the texts of every row so the check below can find a user anywhere in the list.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            texts(rows.getAdapter().getView(i, null, rows), texts);
        }
        assertTrue(texts.toString(), texts.contains("六间房用户")); // he has no room
    }

    /**
     * Walks the view tree depth first, parent before children, adding each TextView's text,
     * subclasses included. For example, a row holding a name view and a uid view adds both strings
     * in layout order.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
