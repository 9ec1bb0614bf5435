/*
 * Checks the guild owner's play-setting screen against the stub backend. open logs in as uid 10002
 * and builds the operation bean the screen starts with, which holds a guild alias and an old
 * intro. It then starts the screen for a given guild id. Each test types an intro and taps submit
 * in the title bar. It then checks either the backend's pending intro or the refusal toast.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.clickText;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.VocieParamInfoBean;
import cn.v6.voicechat.bean.VoiceGuildInfoBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VoicePlaySettingActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /**
     * startSelf is given the room activity, the guild id and the operation bean; the intent it
     * starts is then taken from that activity to build the setting screen.
     */
    private VoicePlaySettingActivity open(String gid) {
        login("10002");
        VocieParamInfoBean.OperationBean operation = new VocieParamInfoBean.OperationBean();
        VoiceGuildInfoBean.MemoBean memo = new VoiceGuildInfoBean.MemoBean();
        memo.setAlias("小六的公会");
        operation.setMemo(memo);
        operation.setIntroPlay("旧的玩法");
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        VoicePlaySettingActivity.startSelf(room, gid, operation);
        Intent intent = shadowOf(room).getNextStartedActivity();
        return Robolectric.buildActivity(VoicePlaySettingActivity.class, intent).setup().get();
    }

    /** The owner's new play intro reaches the server, where it waits for review. */
    @Test
    public void submittedIntroWaitsForReview() {
        VoicePlaySettingActivity screen = open("40001");
        // Waits until no view tagged with the loading layout id is left under the content view
        // before typing.
        await(() -> screen.findViewById(android.R.id.content).findViewWithTag(R.layout.phone_custom_loading) == null ? true : null);
        ((EditText) screen.findViewById(R.id.contentTv)).setText("每周五晚点歌接龙");
        // Submit is found by its label within the title bar, as there is no id for it here.
        clickText(screen.findViewById(R.id.titleBar), screen.getString(R.string.voice_submit));
        await(() -> screen.isFinishing() ? true : null);
        // The new text is stored in the row's pending field; the test does not check whether the
        // live intro changes.
        assertEquals("每周五晚点歌接龙", backend.state.find("voice_room_intro", "gid", "40001").get("pending"));
    }

    /** An intro that reads like the guild's name is still sent. */
    @Test
    public void introEqualToTheGuildNameIsSent() {
        // A separate guild id, 40003, keeps this test's pending value apart from the first test's.
        VoicePlaySettingActivity screen = open("40003");
        await(() -> screen.findViewById(android.R.id.content).findViewWithTag(R.layout.phone_custom_loading) == null ? true : null);
        ((EditText) screen.findViewById(R.id.contentTv)).setText("小六的公会");
        clickText(screen.findViewById(R.id.titleBar), screen.getString(R.string.voice_submit));
        await(() -> screen.isFinishing() ? true : null);
        assertEquals("小六的公会", backend.state.find("voice_room_intro", "gid", "40003").get("pending"));
    }

    /** An empty intro is refused on the screen and nothing is sent. */
    @Test
    public void emptyIntroIsRefused() {
        // Guild 40009 has no intro row, so any stored row would show that something was sent; no
        // loading wait is needed, because the screen must refuse the text before sending.
        VoicePlaySettingActivity screen = open("40009");
        ((EditText) screen.findViewById(R.id.contentTv)).setText(" ");
        clickText(screen.findViewById(R.id.titleBar), screen.getString(R.string.voice_submit));
        assertEquals(screen.getString(R.string.voice_play_setting_nonnull), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // No intro row was created for 40009.
        assertNull(backend.state.find("voice_room_intro", "gid", "40009"));
    }
}
