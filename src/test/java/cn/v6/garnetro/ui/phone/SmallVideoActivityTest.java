/*
 * Starts the shared backend once and opens SmallVideoActivity. It then polls until the
 * RecyclerView on the pager's first page has rows, lays that list out and walks its views to check
 * that exactly one video is listed and that its two expected texts appear.
 */
package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The first tab lists the videos that the server recommends, and only those. */
    @Test
    public void recommendTabShowsTheRecommendedVideos() throws Exception {
        SmallVideoActivity activity = Robolectric.buildActivity(SmallVideoActivity.class).setup().get();
        RecyclerView list = null;
        // Up to 300 tries, each idling the main looper and sleeping 10 ms, ending early once page
        // 0 has a view and its adapter holds at least one row; if that never happens the
        // assertions below fail.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            View page = activity.pagerAdapter.getItem(0).getView();
            list = page == null ? null : page.findViewById(R.id.recycler_view);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                break;
            }
            Thread.sleep(10);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand so its rows exist as child views; without
        // this, collect would find no TextViews to read.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        assertTrue(texts.toString(), texts.contains("今天的舞蹈练习"));
        assertTrue(texts.toString(), texts.contains("舞蹈小美"));
    }

    /**
     * Depth-first walk that appends the text of every TextView, subclasses included, in child
     * order.
     */
    static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
