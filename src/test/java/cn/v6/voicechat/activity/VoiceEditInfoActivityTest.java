/*
 * Opens the edit-info screen in tag mode as user 10002 and taps the title's right button while
 * still holding the backend state's lock. It then checks that the screen did not finish. Last, it
 * waits for the tag adapter to appear once the delayed tag reply is handled.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import cn.v6.voicechat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VoiceEditInfoActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** A tap on 完成 while the tags are still loading leaves the tag page open. */
    @Test
    public void doneBeforeTagsLoadKeepsThePage() {
        login("10002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceEditInfoActivity.class)
                .putExtra("type", VoiceEditInfoActivity.TYPE_TAG);
        VoiceEditInfoActivity screen;
        synchronized (backend.state) { // the server answers the tag request only after the tap
            screen = Robolectric.buildActivity(VoiceEditInfoActivity.class, intent).setup().get();
            screen.findViewById(R.id.title_right).performClick();
        }
        // Checked as soon as the lock is released, before the tag reply is waited for.
        assertFalse(screen.isFinishing());
        // A non-null tagAdapter shows that the delayed reply still reached the page after the
        // early tap.
        await(() -> screen.tagAdapter);
    }
}
