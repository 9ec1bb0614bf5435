package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.clickText;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.v6.voicechat.R;

import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class ConversationListActivityTest {

    /** RongIM's conversation-list link opens the voice message list, whose title bar leads to the server's blacklist. */
    @Test
    public void conversationListLeadsToTheBlacklist() {
        Backend backend = Backend.start();
        login("10002");
        Map<String, Object> row = backend.state.insert("voice_blacklist", "sid", "30002", "tsid", "30001");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RongIM.getInstance().startConversationList(caller);
            Intent link = shadowOf(caller).getNextStartedActivity();
            assertEquals(ConversationListActivity.class.getName(),
                    caller.getPackageManager().resolveActivity(link, 0).activityInfo.name);

            ConversationListActivity screen = Robolectric.buildActivity(ConversationListActivity.class, link).setup().get();
            ConversationListFragment list = (ConversationListFragment) screen.getSupportFragmentManager()
                    .findFragmentById(R.id.fm_conversation_list);
            assertEquals("false", list.getUri().getQueryParameter("private"));

            clickText(screen.findViewById(R.id.voice_title_bar), "黑名单");
            Intent next = shadowOf(screen).getNextStartedActivity();
            BlackListActivity blacklist = Robolectric.buildActivity(BlackListActivity.class, next).setup().get();
            ListView rows = ((SixRoomPullToRefreshListView) blacklist.findViewById(R.id.voice_black_list)).getRefreshableView();
            await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1 ? true : null);
        } finally {
            backend.state.table("voice_blacklist").remove(row);
        }
    }
}
