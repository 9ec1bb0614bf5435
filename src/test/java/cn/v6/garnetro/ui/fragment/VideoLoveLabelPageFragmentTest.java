/*
 * Loads the video-love label page against the stub backend and checks what its RecyclerView shows,
 * both on the first load and after a refresh. Before asserting, each test lays the list out at
 * 1080x4000, because only bound rows can be searched for text. The refresh test changes the
 * backend's shared tables: it empties the rooms and adds a banner. It restores both in finally so
 * the other tests still see the seeded data. It waits for the page's lastLoadTime to change, which
 * is how it knows the refresh has landed.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.R;
import stubserver.Backend;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class VideoLoveLabelPageFragmentTest {

    /**
     * One backend for the class; both tests read its seeded rooms.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Shown, the video-love list loads the rooms from the server and shows each host's card. */
    @Test
    public void showsTheVideoLoveRooms() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // "u9" is passed to the factory as given.
        VideoLoveLabelPageFragment page = VideoLoveLabelPageFragment.newInstanse("u9");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // A non-empty adapter means the first page of data has arrived.
        waitFor(() -> page.adapter.getItemCount() > 0);
        // Zero specs mean UNSPECIFIED, so the list measures freely. The 4000 px layout then binds
        // enough rows to reach the host card.
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1080, 4000);

        assertTrue(shows(page.recyclerView, "主播小六"));
    }

    /** Refreshed after the rooms have closed and a banner was added, the list shows both banners. */
    @Test
    public void aRefreshWithNoRoomsLeftShowsTheNewBanners() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoLoveLabelPageFragment page = VideoLoveLabelPageFragment.newInstanse("u9");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(() -> page.adapter.getItemCount() > 0);
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1080, 4000);
        // With the seeded data the banner shows no indicator points.
        ViewGroup points = page.recyclerView.findViewById(R.id.banner_points);
        assertEquals(0, points.getChildCount());

        // Backend.start() hands back the running backend. Its state holds the tables the stub
        // serves from, so edits here change the next response.
        State state = Backend.start().state;
        List<Map<String, Object>> rooms = state.table("multi_rooms");
        // The open rooms are copied before the table is cleared, so finally can put them back.
        List<Map<String, Object>> open = new ArrayList<>(rooms);
        rooms.clear();
        // A banner with empty link and image; only its presence in the response matters here.
        Map<String, Object> banner = state.insert("multi_banners", "type", "1", "url", "", "title", "七夕", "bannerimg", "");
        try {
            // Snapshotting lastLoadTime gives the wait a signal that this refresh, not the earlier
            // load, has completed.
            long loaded = page.lastLoadTime;
            page.presenter.getFirstPageData();
            waitFor(() -> page.lastLoadTime != loaded);
        } finally {
            rooms.addAll(open);
            state.table("multi_banners").remove(banner);
        }
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1080, 4000);

        // Looked up again, because the refresh may rebind the banner row with a new view.
        points = page.recyclerView.findViewById(R.id.banner_points);
        // Two points mean two banners: the seeded one plus the one just added. The host card is
        // gone with the rooms.
        assertEquals(2, points.getChildCount());
        assertFalse(shows(page.recyclerView, "主播小六"));
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given string.
     * contentEquals compares CharSequence text, including spans.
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
