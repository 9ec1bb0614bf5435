/*
 * Logs in as 10001 and opens PlayerDataActivity. The screen must show the voice profile's nickname
 * at once and the server's coin balance for voice user 30001 once it loads. The bill entry must
 * start VoiceWebActivity with the bill page's URL.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.v6.voicechat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class PlayerDataActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The user's voice page shows the voice profile's name and coins, and leads to the bill page. */
    @Test
    public void showsTheVoiceProfileAndOpensTheBill() {
        login("10001");
        // The balance comes from the server row for 30001, as text, so it can be compared directly
        // with the text view.
        String coins = Backend.start().state.find("voice_users", "sid", "30001").get("shengcoin").toString();
        PlayerDataActivity screen = Robolectric.buildActivity(PlayerDataActivity.class).setup().get();
        // The nickname is asserted straight after setup, while the coins are awaited because they
        // arrive later.
        assertEquals("六间房用户", text(screen, R.id.tv_nick_name));
        await(() -> coins.equals(text(screen, R.id.tv_amount)) ? true : null);

        screen.findViewById(R.id.voice_bill).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(VoiceWebActivity.class.getName(), intent.getComponent().getClassName());
        // The URL is compared in full, including its identity=2 query.
        assertEquals("http://m.app.example/yuliao/bill?identity=2", intent.getStringExtra(VoiceWebActivity.VOICE_URL));
    }
}
