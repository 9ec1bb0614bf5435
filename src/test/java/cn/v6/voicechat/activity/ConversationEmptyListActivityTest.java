/*
 * Opens the empty conversation-list screen without logging in first. It checks the status text,
 * that the empty layout shows while the list is gone, and that the title bar's blacklist label
 * starts BlackListActivity.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import cn.v6.voicechat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationEmptyListActivityTest {

    /** Without a voice profile the message page shows why the list is empty and leads to the blacklist. */
    @Test
    public void showsTheReasonAndOpensTheBlacklist() {
        // Built with no intent and no stub backend, so the screen shows whatever it has before any
        // login.
        ConversationEmptyListActivity screen = Robolectric.buildActivity(ConversationEmptyListActivity.class).setup().get();
        assertEquals("您尚未完善语聊频道资料", ((TextView) screen.findViewById(R.id.rc_status_bar_text)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rc_conversation_list_empty_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rc_list).getVisibility());

        clickText(screen.findViewById(R.id.voice_title_bar), "黑名单");
        // The click is not followed into the blacklist screen; only the started intent's class
        // name is compared.
        assertEquals(BlackListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
