/*
 * Checks the nearby page, made by the hall's page factory for "location". Unfiltered, it lists the
 * seeded rooms of two provinces. Picking 上海 in its province popup must leave only that province's
 * room. The rooms are seeded for the class and removed after it. rooms() turns the page's data
 * into a uid string for the contains checks, and shows() searches the laid-out cards for a title.
 */
package cn.v6.garnetro.ui.fragment;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.WrapperBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class HallLocationPageFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend backend = Backend.start();
        // Two live rooms in different provinces, so that filtering has one room to keep and one to
        // drop.
        backend.state.insert("rooms", "rid", "880101", "ruid", "880101", "title", "上海附近测试房",
                "live", "1", "count", "50", "province", "上海");
        backend.state.insert("rooms", "rid", "880102", "ruid", "880102", "title", "北京附近测试房",
                "live", "1", "count", "40", "province", "北京");
    }

    /** the backend is shared by the tests: its live rooms go again */
    @AfterClass
    public static void removeRooms() {
        Backend backend = Backend.start();
        synchronized (backend.state) {
            // The removal holds the state object's monitor, so it does not interleave with other
            // code that locks the same object.
            backend.state.table("rooms").removeIf(room -> "880101".equals(room.get("rid")) || "880102".equals(room.get("rid")));
        }
    }

    /** The nearby page lists every province's rooms, and picking a province in its list shows only that province's. */
    @Test
    public void pickingAProvinceShowsItsRooms() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HallLocationPageFragment page = (HallLocationPageFragment) cn.v6.garnetro.ui.fragment.factory
                .HallPagerFragmentFactory.createFragment("location");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The province list is loaded along with the rooms. Once it is filled, the unfiltered room
        // list is expected to be present.
        waitFor(() -> !page.provinces.isEmpty());
        assertTrue(rooms(page).contains("880101") && rooms(page).contains("880102"));

        // Opens the province popup, whose adapter is read below.
        page.provinceView.performClick();
        View row = null;
        // Scans every popup row for 上海 and keeps that row's background view, which is the one that
        // takes the click. If no row matches, row stays null and the click throws.
        for (int i = 0; i < page.locationPpw.adapter.getCount(); i++) {
            View item = page.locationPpw.adapter.getView(i, null, page.locationPpw.listView);
            if ("上海".contentEquals(((TextView) item.findViewById(R.id.tv_location_name)).getText())) {
                row = item.findViewById(R.id.rl_location_item_bg);
            }
        }
        row.performClick();
        // Done once the other province's room has left the list.
        waitFor(() -> !rooms(page).contains("880102"));

        assertEquals("9", page.pid);
        assertEquals("上海", page.provinceView.getText().toString());
        assertTrue(rooms(page).contains("880101"));
        assertFalse(rooms(page).contains("880102"));
        // The cards are created only after this manual measure and layout, so the title search can
        // find them.
        page.mRecyclerView.measure(0, 0);
        page.mRecyclerView.layout(0, 0, 1080, 4000);
        assertTrue(shows(page.mRecyclerView, "上海附近测试房"));
    }

    /**
     * Joins the uid of every left and right card, each followed by a comma. For example, one item
     * holding 880101 on the left and 880102 on the right gives "880101,880102,". A missing side is
     * skipped.
     */
    private static String rooms(HallLocationPageFragment page) {
        StringBuilder uids = new StringBuilder();
        for (WrapperBean bean : page.mDatas) {
            if (bean.getLeftLiveItem() != null) {
                uids.append(bean.getLeftLiveItem().getUid()).append(',');
            }
            if (bean.getRightLiveItem() != null) {
                uids.append(bean.getRightLiveItem().getUid()).append(',');
            }
        }
        return uids.toString();
    }

    /**
     * Searches the view tree depth first and returns true as soon as any TextView's text equals
     * the given string.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
