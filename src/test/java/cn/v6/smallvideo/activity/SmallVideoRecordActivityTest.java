package cn.v6.smallvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.smallvideo.R;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoRecordActivityTest {

    /**
     * The record page shows its record fragment; a take's sound is encoded into the video's audio
     * track, and the take that is finished opens the publish page with the video.
     */
    @Test
    public void finishedRecordingGoesToThePublishPage() throws Exception {
        // the device's AAC encoder takes the recorder's 4096-byte PCM reads, as a phone's does
        // (Robolectric's default codec has 512-byte buffers)
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        ContextHolder.init(RuntimeEnvironment.getApplication());
        ActivityController<SmallVideoRecordActivity> controller = Robolectric.buildActivity(SmallVideoRecordActivity.class).setup();
        SmallVideoRecordActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.recordFragment.getView());

        activity.findViewById(R.id.record_take).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // no camera frames come under Robolectric, so the audio track is the only one the muxer gets
        LoginActivityTest.waitFor(() -> activity.recorderHandler.mAtomicInteger.get() == 1);
        assertEquals(1, activity.recorderHandler.mAtomicInteger.get());
        activity.findViewById(R.id.record_complete).performClick();
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPublishActivity.class.getName(), publish.getComponent().getClassName());
        String videoPath = publish.getStringExtra(VideoPublishActivity.VIDEO_PATH);
        assertTrue(videoPath, videoPath.startsWith(activity.getFilesDir() + "/smallvideo/") && videoPath.endsWith(".mp4"));
        // the recorder's codec threads outlive the test unless the page stops them, as when it is left
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
