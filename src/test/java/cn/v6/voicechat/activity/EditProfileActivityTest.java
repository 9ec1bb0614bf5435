/*
 * Starts the stub backend once for the class. It then drives the actor's profile editor as user
 * 10002: it opens the mood page from the editor and hands its result back to the editor by hand.
 * After the profile is saved, it checks that the server's voice_users row holds the new mood.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.voicechat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** The actor changes the mood on its own page and saves the profile; the server keeps the new mood. */
    @Test
    public void newMoodIsSaved() throws Exception {
        // The server row for 30002 gets an audio URL on the stub backend before the editor opens
        // and loads the profile.
        backend.state.find("voice_users", "sid", "30002").put("audio", backend.url() + "/voices/intro.flv");
        login("10002");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        EditProfileActivity.startEditProfileActivity(profile, "30002");
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        TextView nickname = editor.findViewById(R.id.tv_nick_name);
        // A non-empty nickname shows the profile has loaded; clicking before that would act on an
        // empty editor.
        await(() -> nickname.getText().length() > 0 ? true : null);

        // Reset just before each click on the editor, here and before the save.
        FreshTapGuard.reset();
        editor.findViewById(R.id.rl_change_mood).performClick();
        Intent edit = shadowOf(editor).getNextStartedActivity();
        VoiceEditInfoActivity moodPage = Robolectric.buildActivity(VoiceEditInfoActivity.class, edit).setup().get();
        ((EditText) moodPage.findViewById(R.id.et_mood)).setText("今天只唱情歌");
        moodPage.findViewById(R.id.title_right).performClick();
        // Robolectric does not pass results between activities by itself, so the mood page's
        // result intent is given to the editor against the same request intent.
        shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, shadowOf(moodPage).getResultIntent());

        FreshTapGuard.reset();
        editor.findViewById(R.id.title_right).performClick();
        // Waiting for the editor to finish makes sure the save request has completed before the
        // row is read.
        await(() -> editor.isFinishing() ? true : null);
        // The mood ends up in the server's "intro" field.
        assertEquals("今天只唱情歌", backend.state.find("voice_users", "sid", "30002").get("intro"));
    }
}
