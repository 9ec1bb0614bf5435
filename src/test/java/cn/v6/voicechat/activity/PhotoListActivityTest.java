/*
 * Checks the voice photo album against the stub backend as user 10092, whose user and session rows
 * are seeded once for the class. One test deletes a selected photo in edit mode and checks both
 * the server and the grid. The other loads two pages of a 90-photo album, opens the big picture of
 * the last loaded photo, and checks that the detail screen appends the remaining photos to the
 * list it was handed. pullUp simulates the drag that asks the grid for its next page.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.clickText;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.layout;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.BeanWrapper;
import cn.v6.voicechat.bean.VoiceAlbumBean;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class PhotoListActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        // Both tests log in as 10092, so its user row and session token row must exist first.
        backend.state.insert("users", "uid", "10092", "alias", "相册主人", "picuser", "");
        backend.state.insert("sessions", "encpass", "seed-token-10092", "uid", "10092");
    }

    /** The owner's album lists the photos the server keeps; one selected in edit mode is deleted there. */
    @Test
    public void ownAlbumListsPhotosAndDeletesTheSelectedOne() {
        backend.state.insert("voice_photos", "id", "p-old", "sid", "30092", "url", "http://127.0.0.1/a.png");
        // Inserted after p-old; the later checks show that the grid puts this one first.
        backend.state.insert("voice_photos", "id", "p-new", "sid", "30092", "url", "http://127.0.0.1/b.png");
        login("10092");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoListActivity.startActivityForResult(profile, "30092", 1299);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        PhotoListActivity screen = Robolectric.buildActivity(PhotoListActivity.class, intent).setup().get();
        GridView grid = ((PullToRefreshGridView) screen.findViewById(R.id.voice_photo_grid)).getRefreshableView();
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2 ? true : null);

        clickText(screen.findViewById(R.id.voice_title_bar), screen.getString(R.string.voice_edit));
        // In edit mode the click at position 0 only selects the photo; the view argument is null
        // because the grid's handler gets the position.
        grid.performItemClick(null, 0, 0);
        screen.findViewById(R.id.tv_photo_del).performClick();

        // Wait until the server has one photo left for 30092 before checking which one.
        await(() -> backend.state.findAll("voice_photos", "sid", "30092").size() == 1 ? true : null);
        // p-old remains, so position 0 was p-new and the list runs newest first.
        assertEquals("p-old", backend.state.findAll("voice_photos", "sid", "30092").get(0).get("id"));
        assertEquals(1, grid.getAdapter().getCount());
    }

    /** Two pages read in the list, the big picture of the last one then loads the photos after them. */
    @Test
    public void detailAfterTwoListPagesLoadsTheNextPhotos() {
        List<Map<String, Object>> added = new ArrayList<>();
        // The grid counts awaited below, 40 and then 80, show pages of 40, so 90 photos leave 10
        // for a third page.
        for (int i = 1; i <= 90; i++) {
            added.add(backend.state.insert("voice_photos", "id", "q" + i, "sid", "30992", "url", "http://127.0.0.1/q" + i + ".png"));
        }
        try {
            login("10092");
            Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
            PhotoListActivity.startActivityForResult(profile, "30992", 1299);
            ActivityController<PhotoListActivity> list = Robolectric.buildActivity(PhotoListActivity.class,
                    shadowOf(profile).getNextStartedActivity()).setup();
            PullToRefreshGridView photoGrid = list.get().findViewById(R.id.voice_photo_grid);
            GridView grid = photoGrid.getRefreshableView();
            await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 40 ? true : null);
            // Selecting the last loaded item and laying out puts the grid at its end, which the
            // pull-up needs to ask for more.
            grid.setSelection(39);
            layout(list.get().getWindow().getDecorView());
            pullUp(photoGrid);
            await(() -> grid.getAdapter().getCount() == 80 ? true : null);

            // Position 79 is the last photo of the two loaded pages.
            grid.performItemClick(null, 79, 79);
            Intent intent = shadowOf(list.get()).getNextStartedActivity();
            // The test keeps this list and waits for it to grow, so it relies on
            // PhotoDetailActivity getting this same list object from the intent and appending to
            // it. The copy keeps the 80 photos as they were handed over.
            List<VoiceAlbumBean> photos = ((BeanWrapper<List<VoiceAlbumBean>>) intent.getSerializableExtra("data")).getBean();
            List<VoiceAlbumBean> handed = new ArrayList<>(photos);
            ActivityController<PhotoDetailActivity> detail = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup();
            await(() -> {
                layout(detail.get().getWindow().getDecorView());
                // Layout is rerun on each poll so the detail screen's views keep working while the
                // test waits.
                return photos.size() > 80 ? true : null;
            });
            assertEquals(90, photos.size());
            // Checks order and uniqueness at once: index 0 holds q90 and index 89 holds q1.
            for (int i = 0; i < 90; i++) { // newest first: q90 ... q1, each once
                assertEquals("q" + (90 - i), photos.get(i).getId());
            }
            // The first 80 entries are unchanged, so the last 10 were appended after them rather
            // than merged in.
            assertEquals(handed, photos.subList(0, 80));
            detail.destroy();
            list.destroy();
        } finally {
            // Removes all 90 inserted rows, so later tests see the album as before.
            backend.state.table("voice_photos").removeAll(added);
        }
    }

    /** drags the grid up past its end and lets go */
    static void pullUp(PullToRefreshGridView view) {
        // All events share this down time; their event times step by 50 ms.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=1500 and moves up to y=100 through y=1000, a drag of 1400
        // pixels toward the top, then lifts there.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1500, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 1000, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
