/*
 * Opens the actor's own profile as uid 10002 and taps the bill entry. It checks the URL that the
 * web screen loads. It then calls the page's JavaScript bridge the way a page script would. The
 * apply command must close the web screen and open the profile edit form with the command's JSON
 * data.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.v6.voicechat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VoiceWebActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Only the backend's start is needed; this class does not keep a reference to it.
        Backend.start();
    }

    /** The bill page opens from the actor's own profile; its "apply" command closes it and opens the apply form with the page's data. */
    @Test
    public void applyCommandOpensTheApplyForm() throws Exception {
        login("10002");
        Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
        VoiceActorActivity.startSelf(hall, "30002");
        VoiceActorActivity profile = Robolectric.buildActivity(VoiceActorActivity.class,
                shadowOf(hall).getNextStartedActivity()).setup().get();
        TextView nick = profile.findViewById(R.id.nickTv);
        // The bill tap waits until the profile's nickname has loaded from the server.
        await(() -> nick.getText().length() > 0 ? true : null);
        profile.findViewById(R.id.voice_bill).performClick();
        Intent bill = shadowOf(profile).getNextStartedActivity();
        VoiceWebActivity page = Robolectric.buildActivity(VoiceWebActivity.class, bill).setup().get();
        WebView web = page.findViewById(R.id.voice_web);
        // The loaded URL must end in the bill path with identity=1.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/yuliao/bill?identity=1"));

        // The bridge registered under the name "appAndroid" is fetched and its toNative method is
        // called by reflection, with a command name and a JSON string.
        Object bridge = shadowOf(web).getJavascriptInterface("appAndroid");
        bridge.getClass().getMethod("toNative", String.class, String.class)
                .invoke(bridge, "yuliao.openpage.seiyuuapply", "{\"from\":\"bill\"}");
        assertTrue(page.isFinishing());
        Intent apply = shadowOf(page).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), apply.getComponent().getClassName());
        // The command's JSON argument reaches the form unchanged, under
        // EditProfileActivity.REMARK.
        assertEquals("{\"from\":\"bill\"}", apply.getStringExtra(EditProfileActivity.REMARK));
    }
}
