/*
 * Checks that a hall channel page loads its channel's live rooms and shows them as cards. One room
 * is seeded under the "pk" label and removed again after the class, because other test classes use
 * the same backend. The test waits for the page's data, then lays out the recycler so the card
 * views exist and can be searched for the room's title.
 */
package cn.v6.garnetro.ui.fragment;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class HallDefaultPageFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend backend = Backend.start();
        // The room carries the "pk" label that the page below is created for, and a count of
        // 99999.
        backend.state.insert("rooms", "rid", "880001", "ruid", "880001", "title", "大厅频道测试房",
                "live", "1", "count", "99999", "labels", "pk");
    }

    /** the backend is shared by the tests: its live room goes again */
    @AfterClass
    public static void removeRoom() {
        Backend backend = Backend.start();
        synchronized (backend.state) {
            // The removal holds the state object's monitor, so it does not interleave with other
            // code that locks the same object.
            backend.state.table("rooms").removeIf(room -> "880001".equals(room.get("rid")));
        }
    }

    /** A channel page of the hall loads its channel's live rooms from the server and shows each card. */
    @Test
    public void showsTheChannelsLiveRooms() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HallDefaultPageFragment page = HallDefaultPageFragment.newInstanse("pk");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // Waits until the page has data and its first item has type 10.
        waitFor(() -> !page.mDatas.isEmpty() && page.mDatas.get(0).getType() == 10);
        // Measure specs of 0 are UNSPECIFIED. The layout that follows gives the recycler a 1080 by
        // 4000 area, so its cards are created.
        page.mRecyclerView.measure(0, 0);
        page.mRecyclerView.layout(0, 0, 1080, 4000);

        // The seeded room must be the left card of the first item.
        assertEquals("880001", page.mDatas.get(0).getLeftLiveItem().getUid());
        assertTrue(shows(page.mRecyclerView, "大厅频道测试房"));
    }

    /**
     * contentEquals compares the characters of any CharSequence, styled text included, and the
     * search stops at the first match.
     */
    private static boolean shows(View view, String text) {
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
