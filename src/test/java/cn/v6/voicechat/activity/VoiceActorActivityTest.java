/*
 * Opens actor 30002's profile the way the hall does, through startSelf and the recorded intent,
 * while logged in as 10001. It then compares the shown fields with that actor's record in the
 * backend state. It waits only for the nickname to fill and reads every other field right after.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.voicechat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VoiceActorActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** An actor's profile, opened as the hall opens it, shows the actor's nickname, intro, hours and tags; the income stays hidden from others. */
    @Test
    public void profileShowsTheActorsData() {
        login("10001");
        Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
        VoiceActorActivity.startSelf(hall, "30002");
        Intent intent = shadowOf(hall).getNextStartedActivity();
        VoiceActorActivity screen = Robolectric.buildActivity(VoiceActorActivity.class, intent).setup().get();
        TextView nick = screen.findViewById(R.id.nickTv);
        // The other fields are read with no wait of their own, so they must be set no later than
        // the nickname.
        await(() -> nick.getText().length() > 0 ? true : null);
        // Nickname, intro and hours are taken from the server's own record, so the comparison
        // follows the seed data; only the tag count and the first tag's text are literal.
        Map<String, Object> actor = backend.state.find("voice_users", "sid", "30002");
        assertEquals(actor.get("alias"), nick.getText().toString());
        assertEquals(actor.get("intro"), ((TextView) screen.findViewById(R.id.descrTv)).getText().toString());
        // The hours appear behind a fixed label prefix, and the whole string is compared.
        assertEquals("接单时间: " + actor.get("hours"), ((TextView) screen.findViewById(R.id.timeTv)).getText().toString());
        LinearLayout tags = screen.findViewById(R.id.tagsContainer);
        // Exactly two tag views are expected, one for each of the actor's tags.
        assertEquals(2, tags.getChildCount());
        assertEquals("声音好听", ((TextView) tags.getChildAt(0)).getText().toString());
        // Empty text is what the test accepts as the income being kept from a viewer other than
        // the actor.
        assertEquals("", ((TextView) screen.findViewById(R.id.incomeCountTv)).getText().toString());
    }
}
