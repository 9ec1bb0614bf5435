/*
 * Checks the row order of the video-date room list. The first test needs no views, only counts and
 * view types. Five rooms plus the new-anchor slot give six rows, and the single PK entry adds no
 * row, so the slot lands at position 4, after rooms 0 to 3. The fifth room follows it at position
 * 5. The second test uses a real activity and a laid-out list so the banner's pager can be
 * clicked, and reads the started intent.
 */
package cn.v6.multivideo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.v6.multivideo.bean.ListPkRecommendBean;
import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.EventBean;

/**
 * The video-date room list as its fragment builds it (no banner): with the new-anchor slot on and
 * a single PK entry, which adds no PK row, the slot follows the fourth room, so each room shows once.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiVideoList1AdapterTest {

    @Test
    public void theNewAnchorSlotFollowsTheFourthRoomWithOnePkEntry() {
        // The null context is enough here because only getItemCount and getItemViewType are called
        // and nothing is inflated; true switches the new-anchor slot on.
        MultiVideoList1Adapter adapter = new MultiVideoList1Adapter(null, true);
        List<MultiVideoItem> rooms = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            rooms.add(new MultiVideoItem());
        }
        // A list with a single PK entry, which the assertions below show produces no PK row.
        adapter.setPkList(Collections.singletonList(new ListPkRecommendBean()));
        adapter.setNewAnchor("1");
        // The rooms are set last, after the PK list and the new-anchor value.
        adapter.setData(rooms);

        assertEquals(6, adapter.getItemCount());
        for (int position = 0; position < 6; position++) {
            // Worked trace: rows 0–3 are rooms one to four, row 4 is the slot, and row 5 is the
            // fifth room, so every room appears once.
            int expected = position == 4 ? MultiVideoList1Adapter.TYPE_NEW_ANCHOR : MultiVideoList1Adapter.TYPE_ITEM;
            assertEquals("row " + position, expected, adapter.getItemViewType(position));
        }
    }

    /** With the banner on, the first row is the banner: tapping it opens its event page. */
    @Test
    public void theFirstRowShowsTheBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Here the activity is passed, because tapping the banner starts an activity from it, and
        // false leaves the new-anchor slot off.
        MultiVideoList1Adapter adapter = new MultiVideoList1Adapter(activity, false);
        EventBean banner = new EventBean();
        banner.setUrl("https://example.com/event.html");
        adapter.setBannerList(Collections.singletonList(banner));
        adapter.setData(Collections.singletonList(new MultiVideoItem()));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Attaching the list as the content view puts it in a window before the manual measure and
        // layout.
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);

        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof MultiVideoList1Adapter.BannerHolder);
        // Child 0 of the laid-out list is the row at position 0, which the line above shows is the
        // banner holder.
        ViewPager pager = list.getChildAt(0).findViewById(R.id.banner_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        // The pager is measured and laid out on its own so that its first page view exists as a
        // child to click.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 300);
        ((ViewGroup) pager).getChildAt(0).performClick();
        // The started intent carries the banner's URL under the "eventurl" extra.
        assertEquals("https://example.com/event.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("eventurl"));
    }
}
