package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.clickText;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import cn.v6.voicechat.R;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class PhotoListActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        backend.state.insert("users", "uid", "10092", "alias", "相册主人", "picuser", "");
        backend.state.insert("sessions", "encpass", "seed-token-10092", "uid", "10092");
    }

    /** The owner's album lists the photos the server keeps; one selected in edit mode is deleted there. */
    @Test
    public void ownAlbumListsPhotosAndDeletesTheSelectedOne() {
        backend.state.insert("voice_photos", "id", "p-old", "sid", "30092", "url", "http://127.0.0.1/a.png");
        backend.state.insert("voice_photos", "id", "p-new", "sid", "30092", "url", "http://127.0.0.1/b.png");
        login("10092");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoListActivity.startActivityForResult(profile, "30092", 1299);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        PhotoListActivity screen = Robolectric.buildActivity(PhotoListActivity.class, intent).setup().get();
        GridView grid = ((PullToRefreshGridView) screen.findViewById(R.id.voice_photo_grid)).getRefreshableView();
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2 ? true : null);

        clickText(screen.findViewById(R.id.voice_title_bar), screen.getString(R.string.voice_edit));
        grid.performItemClick(null, 0, 0);
        screen.findViewById(R.id.tv_photo_del).performClick();

        await(() -> backend.state.findAll("voice_photos", "sid", "30092").size() == 1 ? true : null);
        assertEquals("p-old", backend.state.findAll("voice_photos", "sid", "30092").get(0).get("id"));
        assertEquals(1, grid.getAdapter().getCount());
    }
}
