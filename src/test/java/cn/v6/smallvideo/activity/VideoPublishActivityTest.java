/*
 * Runs the publish flow end to end against the stub backend. A placeholder 200 KiB file is written
 * as the recorded video, and the publish page is started through its startSelf intent. The test
 * then publishes with a title and waits for the progress text to reach the success string. Last,
 * it attaches the newest-videos list to a fresh host and checks that its first entry has that
 * title and the uploader's uid.
 */
package cn.v6.smallvideo.activity;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.ui.fragment.SmallVideoFragment;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.smallvideo.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VideoPublishActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend backend = Backend.start();
        // The user row carries uid 10902 and rid 20902, the same pair MeTestSupport.login uses
        // below, so the uploaded video belongs to this user.
        backend.state.insert("users", "uid", "10902", "rid", "20902", "alias", "发视频的人", "coin6", "0", "wealth", "0", "picuser", "");
        // The session row ties the token to uid 10902 so the logged-in user's authenticated calls
        // resolve on the backend.
        backend.state.insert("sessions", "encpass", "seed-token-10902", "uid", "10902");
    }

    /** A recorded video opens on the publish page; with a title it is uploaded, published and then leads the newest list. */
    @Test
    public void publishedVideoShowsInTheNewestList() throws Exception {
        MeTestSupport.login("10902", "20902");
        // A bare Activity is only the context that startSelf launches from; its shadow records the
        // intent, which is then read back.
        Activity recorder = Robolectric.buildActivity(Activity.class).setup().get();
        File video = new File(recorder.getFilesDir(), "record.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 200 * 1024 = 204800 zero bytes: the file has a size but no real video content.
            out.write(new byte[200 * 1024]);
        }
        VideoPublishActivity.startSelf(recorder, video.getPath(), "1");
        Intent intent = shadowOf(recorder).getNextStartedActivity();
        // Robolectric only records started activities, so the recorded intent is built into a
        // running publish page here.
        VideoPublishActivity activity = Robolectric.buildActivity(VideoPublishActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_title)).setText("第一次发小视频");
        activity.findViewById(R.id.tv_publish).performClick();
        TextView progress = activity.findViewById(R.id.tv_progress);
        // Upload and publish finish asynchronously, so waitFor polls until the progress view shows
        // the success text; contentEquals compares the CharSequence without converting it.
        waitFor(() -> "发布成功".contentEquals(progress.getText()));
        assertEquals("发布成功", progress.getText().toString());

        FragmentActivity hall = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmallVideoFragment list = SmallVideoFragment.newInstance(SmallVideoType.NEW);
        // commitNow attaches the fragment synchronously, so its list loading has begun before
        // waitFor starts polling.
        hall.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // getFirstVideo stays null until the list's load completes.
        waitFor(() -> list.getFirstVideo() != null);
        assertEquals("第一次发小视频", list.getFirstVideo().getTitle());
        assertEquals("10902", list.getFirstVideo().getUid());
    }
}
