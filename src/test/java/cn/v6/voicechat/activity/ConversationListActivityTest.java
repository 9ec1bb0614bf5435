/*
 * Logs in as user 10002 against the stub backend and seeds one blacklist row and one RongIM
 * private message, so both lists have content. It then follows RongIM's own conversation-list link
 * into ConversationListActivity. A row click must open ConversationActivity for partner 30001, and
 * the title bar's blacklist label must lead to a BlackListActivity that loads the seeded row. The
 * finally block removes the conversation and the blacklist row so later tests see the data as
 * before.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.clickText;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;

import cn.v6.voicechat.R;

import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class ConversationListActivityTest {

    /**
     * RongIM's conversation-list link opens the voice message list: a row opens the voice chat with that partner,
     * and the title bar leads to the server's blacklist.
     */
    @Test
    public void conversationListLeadsToTheBlacklist() {
        Backend backend = Backend.start();
        login("10002");
        // The inserted row is kept so the finally block can remove exactly that row.
        Map<String, Object> row = backend.state.insert("voice_blacklist", "sid", "30002", "tsid", "30001");
        // This message to 30001 is what gives the conversation list a row to click; the callbacks
        // are null because the test polls the adapter instead.
        RongIMClient.getInstance().sendMessage(Message.obtain("30001", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("今晚有空吗")), null, null, null);
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RongIM.getInstance().startConversationList(caller);
            // The link is taken from the caller's shadow rather than launched, then resolved
            // through the package manager to show which activity it maps to.
            Intent link = shadowOf(caller).getNextStartedActivity();
            assertEquals(ConversationListActivity.class.getName(),
                    caller.getPackageManager().resolveActivity(link, 0).activityInfo.name);

            // Built with the same link intent, so the fragment sees the link's URI and its query.
            ConversationListActivity screen = Robolectric.buildActivity(ConversationListActivity.class, link).setup().get();
            ConversationListFragment list = (ConversationListFragment) screen.getSupportFragmentManager()
                    .findFragmentById(R.id.fm_conversation_list);
            assertEquals("false", list.getUri().getQueryParameter("private"));
            ListView rows = (ListView) list.getView();
            // The adapter fills asynchronously, so the lambda yields null until there is at least
            // one row.
            await(() -> rows.getAdapter().getCount() > 0 ? true : null);
            // A real row view from the adapter is passed so the fragment's click handler gets a
            // view for position 0.
            rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
            Intent chat = shadowOf(screen).getNextStartedActivity();
            assertEquals(new ComponentName(screen, ConversationActivity.class), chat.getComponent());
            assertEquals("30001", chat.getData().getQueryParameter("targetId"));

            clickText(screen.findViewById(R.id.voice_title_bar), "黑名单");
            Intent next = shadowOf(screen).getNextStartedActivity();
            BlackListActivity blacklist = Robolectric.buildActivity(BlackListActivity.class, next).setup().get();
            ListView blacks = ((SixRoomPullToRefreshListView) blacklist.findViewById(R.id.voice_black_list)).getRefreshableView();
            // The adapter can still be null before the first load, hence the null check; exactly
            // one entry, the seeded row, is expected.
            await(() -> blacks.getAdapter() != null && blacks.getAdapter().getCount() == 1 ? true : null);
        } finally {
            RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, "30001", null);
            backend.state.table("voice_blacklist").remove(row);
        }
    }
}
