/*
 * Runs the talent square fragment under Robolectric against the stub backend, hosted in a plain
 * FragmentActivity. Its pager pages are found as child fragments by tag. The two helpers measure
 * and lay out the views at a fixed 1080x1920 on every poll, because without a layout pass the
 * pager creates no pages and the RecyclerViews bind no rows. The first test covers the hot order,
 * filtering by label and the popularity tab. The second checks the page count after a back-stack
 * round trip. Both tests start the backend and ContextHolder before building the activity, and
 * destroy it in finally.
 */
package cn.v6.garnetro.ui.fragment;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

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
 * The talent square page: its hot list shows the talents from the server, hottest first; a label
 * keeps the talents of that kind; the popularity tab shows its own list.
 */
@RunWith(RobolectricTestRunner.class)
public class TalentSquareFragmentTest {

    /**
     * The backend and ContextHolder are set up before the activity exists, so the fragment's first
     * requests and context lookups find them.
     */
    @Test
    public void theHotListShowsTheTalentsAndALabelFiltersThem() {
        Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            // Built with false and no second argument, as the plain square page.
            TalentSquareFragment square = TalentSquareFragment.Companion.newInstance(false, null);
            controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
            // "f0" is the tag ViewPager2's FragmentStateAdapter gives the page with item id 0,
            // here the hot page. page() returns null until that fragment and its view exist.
            View hot = await(() -> page(square, "f0"));
            RecyclerView talents = hot.findViewById(R.id.rv_hot_talent);
            // Waits for all four rows before comparing, so a half-bound list is never asserted.
            await(() -> names(talents, R.id.tv_talent_name).size() == 4);
            // The expected order is the server's talents sorted hottest first.
            assertEquals(List.of("晴天", "街舞", "小幸运", "稻香"), names(talents, R.id.tv_talent_name));

            RecyclerView labels = hot.findViewById(R.id.rv_hot_label);
            await(() -> names(labels, R.id.tv_label_name).size() == 2);
            // Position 1 is the second label. Its click is expected to narrow the hot list to the
            // one talent carrying it.
            labels.getLayoutManager().findViewByPosition(1).performClick();
            await(() -> names(talents, R.id.tv_talent_name).size() == 1);
            assertEquals(List.of("街舞"), names(talents, R.id.tv_talent_name));

            // The popularity tab switches the pager to page "f1". That page reuses the hot page's
            // list id, so the same lookup works there.
            square.requireView().findViewById(R.id.tv_popularity_talent).performClick();
            View popularity = await(() -> page(square, "f1"));
            RecyclerView popular = popularity.findViewById(R.id.rv_hot_talent);
            await(() -> names(popular, R.id.tv_talent_name).size() == 4);
        } finally {
            // Tears the activity down even after a failed assert, so its fragments do not live on
            // into the next test.
            controller.pause().stop().destroy();
        }
    }

    /** Back from the back stack, the page shows its two lists once, not appended again. */
    @Test
    public void backFromTheBackStackKeepsTwoPages() {
        Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            TalentSquareFragment square = TalentSquareFragment.Companion.newInstance(false, null);
            FragmentManager manager = controller.get().getSupportFragmentManager();
            manager.beginTransaction().add(android.R.id.content, square).commitNow();
            // The square must show its first page before it is sent to the back stack, so the test
            // starts from a fully built pager.
            await(() -> page(square, "f0"));
            // Replacing the square destroys its view while keeping the fragment. Popping the back
            // stack then recreates the view, which is where duplicated pages would appear.
            manager.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
            manager.executePendingTransactions();
            manager.popBackStackImmediate();
            await(() -> page(square, "f0"));

            ViewPager2 pager = square.requireView().findViewById(R.id.vp_talent_square);
            // Two pages means the recreated view did not add its hot and popularity pages a second
            // time (four would).
            assertEquals(2, pager.getAdapter().getItemCount());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Lays out the whole square at 1080x1920 so the pager attaches its current page, then looks
     * that page up by tag. It returns null while either the fragment or its view is still missing.
     */
    private static View page(TalentSquareFragment square, String tag) {
        square.requireView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        square.requireView().layout(0, 0, 1080, 1920);
        androidx.fragment.app.Fragment page = square.getChildFragmentManager().findFragmentByTag(tag);
        return page == null ? null : page.getView();
    }

    /** the texts of view "id" in the list's laid-out rows */
    private static List<String> names(RecyclerView list, int id) {
        // Laying the list out binds rows for the visible 1920 px only, so rows below that height
        // are not counted. Rows without a view of that id are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(id);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
