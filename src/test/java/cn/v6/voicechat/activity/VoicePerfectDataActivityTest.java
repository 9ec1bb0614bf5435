/*
 * Tests the screen where a new user fills in their data, against a backend seeded once with user
 * 10091 and a matching session. One test saves a nickname and reads it back from that user's
 * voice_users record. One types only spaces and expects a toast, no finish and an unchanged alias.
 * One starts a photo capture, writes a small file where the screen expects the photo, recreates
 * the activity and delivers a camera result, then checks that a crop intent still starts.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import cn.v6.voicechat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VoicePerfectDataActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        // Seeded in @BeforeClass, so all three tests share this user and may run in any order.
        backend.state.insert("users", "uid", "10091", "alias", "新用户", "picuser", "");
        // A session row tied to uid 10091, added next to the user for the logins below.
        backend.state.insert("sessions", "encpass", "seed-token-10091", "uid", "10091");
    }

    /** The nickname saved on the perfect-data screen becomes the voice profile's alias on the server. */
    @Test
    public void savedNicknameReachesTheVoiceProfile() {
        login("10091");
        VoicePerfectDataActivity screen = Robolectric.buildActivity(VoicePerfectDataActivity.class).setup().get();
        EditText nickname = screen.findViewById(R.id.et_nickname);
        nickname.setText("声优新名字");
        screen.findViewById(R.id.bt_save).performClick();
        // The server record is read only after the screen has finished, so the check does not run
        // ahead of the save.
        await(() -> screen.isFinishing() ? true : null);
        assertEquals("声优新名字", backend.state.find("voice_users", "uid", "10091").get("alias"));
    }

    /** An empty nickname is refused on the screen and nothing is saved. */
    @Test
    public void emptyNicknameIsRefused() {
        login("10091");
        // The alias is read first because the other test may already have renamed this user.
        String before = String.valueOf(backend.state.find("voice_users", "uid", "10091").get("alias"));
        VoicePerfectDataActivity screen = Robolectric.buildActivity(VoicePerfectDataActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("  ");
        screen.findViewById(R.id.bt_save).performClick();
        assertEquals(screen.getString(R.string.voice_nick_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
        // Unchanged alias: the refused save sent nothing that altered the record.
        assertEquals(before, backend.state.find("voice_users", "uid", "10091").get("alias"));
    }

    /** A photo taken while the system recreated the screen still goes on to the crop. */
    @Test
    public void photoTakenAcrossRecreationIsCropped() throws IOException {
        login("10091");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<VoicePerfectDataActivity> controller = Robolectric.buildActivity(VoicePerfectDataActivity.class).setup();
        VoicePerfectDataActivity.takePhoto(controller.get());
        // photoFile is taken from the first instance; the file must exist on disk for the
        // recreated instance to use it.
        File photo = controller.get().photoFile;
        photo.getParentFile().mkdirs();
        // Three arbitrary bytes make the file non-empty; the contents are never checked.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // recreate destroys this instance and builds a new one, so the result below reaches an
        // activity that never started the capture itself.
        controller.recreate();
        // The request code 1001 and an empty data intent are what the screen receives as the
        // camera's answer.
        controller.get().onActivityResult(1001, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(controller.get()).getNextStartedActivity();
        // The crop is confirmed by the action of the next started intent.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        photo.delete();
    }
}
