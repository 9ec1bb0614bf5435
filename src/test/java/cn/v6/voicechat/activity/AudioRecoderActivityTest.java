/*
 * Tests the voice-intro path. The actor logs in and opens the profile editor for voice user 30002,
 * then taps the voice-intro row to get the recorder's intent. The recorder gets a tiny FLV file
 * with 6 as its length, and a tap on rightIv uploads it. Once the recorder finishes, the test
 * checks its OK result and that the backend row for 30002 stores the uploaded URL and "6" as
 * asize.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.UploadVoiceBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class AudioRecoderActivityTest {

    /**
     * Static so the test method can read the backend state that the BeforeClass method started.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** The actor opens the recorder from the profile editor; a finished recording is uploaded and becomes the profile's voice intro. */
    @Test
    public void recordingBecomesTheVoiceIntro() throws Exception {
        login("10002");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        EditProfileActivity.startEditProfileActivity(profile, "30002");
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // Clears FreshTapGuard's shared state just before the tap the test depends on.
        FreshTapGuard.reset();
        editor.findViewById(R.id.rl_change_sound_introduction).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        AudioRecoderActivity recorder = Robolectric.buildActivity(AudioRecoderActivity.class, intent).setup().get();

        // Hands the recorder a finished recording directly; the 6 is what the backend later stores
        // as asize.
        recorder.getVoicePath(recording(recorder), 6);
        recorder.findViewById(R.id.rightIv).performClick();

        // The upload is asynchronous; the recorder finishing is the sign that it is done.
        await(() -> recorder.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        UploadVoiceBean uploaded = (UploadVoiceBean) shadowOf(recorder).getResultIntent().getSerializableExtra("audio_url");
        Map<String, Object> actor = backend.state.find("voice_users", "sid", "30002");
        assertEquals(uploaded.getNetVoiceUrl(), actor.get("audio"));
        // The backend stores asize as a string, hence "6" rather than 6.
        assertEquals("6", actor.get("asize"));
    }

    /** a recording as the recorder leaves it: an FLV file with audio only */
    static String recording(Activity activity) throws IOException {
        // A fixed name in the cache dir, so each run overwrites the previous file.
        File file = new File(activity.getCacheDir(), "record_test.flv");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Thirteen bytes: the "FLV" signature, version 1, flags 4 (audio present), header size
            // 9, then a zero previous-tag size, with no tags following.
            out.write(new byte[]{'F', 'L', 'V', 1, 4, 0, 0, 0, 9, 0, 0, 0, 0});
        }
        return file.getAbsolutePath();
    }
}
