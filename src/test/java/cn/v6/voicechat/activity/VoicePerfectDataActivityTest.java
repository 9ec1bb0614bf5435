package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.v6.voicechat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VoicePerfectDataActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        backend.state.insert("users", "uid", "10091", "alias", "新用户", "picuser", "");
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
        await(() -> screen.isFinishing() ? true : null);
        assertEquals("声优新名字", backend.state.find("voice_users", "uid", "10091").get("alias"));
    }

    /** An empty nickname is refused on the screen and nothing is saved. */
    @Test
    public void emptyNicknameIsRefused() {
        login("10091");
        String before = String.valueOf(backend.state.find("voice_users", "uid", "10091").get("alias"));
        VoicePerfectDataActivity screen = Robolectric.buildActivity(VoicePerfectDataActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("  ");
        screen.findViewById(R.id.bt_save).performClick();
        assertEquals(screen.getString(R.string.voice_nick_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
        assertEquals(before, backend.state.find("voice_users", "uid", "10091").get("alias"));
    }
}
