/*
 * Checks the guild play-introduction screen against the stub backend. It seeds the guild's intro
 * text and opens the screen. It waits for the text to load, then switches to the hosts tab. It
 * taps a host and checks that the host's profile screen is started for that host's sid.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.clickText;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.voicechat.R;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VoicePlayIntroductionActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /**
     * Depth-first search that returns the first TextView whose text matches, or null, so await
     * keeps waiting while it is not found.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The guild's play intro shows on the first tab, its hosts on the second; a host card opens the host's profile. */
    @Test
    public void showsTheGuildsIntroAndHosts() {
        // The intro row for guild 40001 is created if missing, then overwritten, so the expected
        // text holds whatever earlier tests left.
        Map<String, Object> intro = backend.state.find("voice_room_intro", "gid", "40001");
        if (intro == null) {
            intro = backend.state.insert("voice_room_intro", "gid", "40001");
        }
        intro.put("intro", "每晚八点点歌接龙");
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        VoicePlayIntroductionActivity.startSelf(room, "40001");
        Intent intent = shadowOf(room).getNextStartedActivity();
        VoicePlayIntroductionActivity screen = Robolectric.buildActivity(VoicePlayIntroductionActivity.class, intent).setup().get();
        await(() -> "每晚八点点歌接龙".equals(text(screen, R.id.descrTv)) ? true : null);

        // Switches tabs by clicking the indicator entry whose label is the hosts string resource.
        clickText(screen.findViewById(R.id.indicator), screen.getString(R.string.voice_guild_hosts));
        View host = await(() -> findText(screen.findViewById(R.id.viewPager), "主播小六"));
        ((View) host.getParent()).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(VoiceActorActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries the host's sid 30002 under VoiceActorActivity.SID.
        assertEquals("30002", profile.getStringExtra(VoiceActorActivity.SID));
    }
}
