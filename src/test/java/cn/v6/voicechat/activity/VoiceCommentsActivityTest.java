/*
 * Checks the actor's comments list by inserting finished orders (status 7) from customer 30001 to
 * actor 30002, each with a comment map. The comments screen for 30002 is then opened as user
 * 10001. The first test checks the rated row's nickname, text and skill label. The second removes
 * its only order and triggers a refresh, then expects the empty hint and an adapter with no items.
 * The first test removes its order in a finally, and the second removes its order before the
 * refresh.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.voicechat.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VoiceCommentsActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** The actor's comments page lists the ratings of the finished orders, with who rated and the skill. */
    @Test
    public void ratingsOfFinishedOrdersAreListed() {
        // A LinkedHashMap keeps the keys in insertion order; the map is stored whole as the order
        // record's comment field.
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("cid", "c1");
        comment.put("score", "4");
        comment.put("content", "唱得真好");
        comment.put("tags", Arrays.asList("声音好听"));
        // Status 7 and an end time mark the order as finished, and skill 501 is expected to show
        // as the skill label checked below.
        Map<String, Object> order = backend.state.insert("voice_orders", "oid", "o-comments", "sid", "30001", "tsid", "30002", "skill", "501",
                "status", "7", "endtm", "1765958400", "comment", comment);
        try {
            login("10001");
            Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
            VoiceCommentsActivity.startSelf(profile, "30002");
            Intent intent = shadowOf(profile).getNextStartedActivity();
            VoiceCommentsActivity screen = Robolectric.buildActivity(VoiceCommentsActivity.class, intent).setup().get();
            RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.pullToRefreshRecyclerView)).getRefreshableView();
            // The pull-to-refresh wrapper's inner RecyclerView holds the adapter; the wait ends
            // once the server's comments are bound.
            await(() -> list.getAdapter().getItemCount() > 0 ? true : null);
            VoicePlaceAnOrderActivityTest.layout(list);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            // The nickname belongs to the customer, sid 30001, because the comment map itself has
            // no name.
            assertEquals("六间房用户", ((TextView) row.itemView.findViewById(R.id.nickTv)).getText().toString());
            assertEquals("唱得真好", ((TextView) row.itemView.findViewById(R.id.descrTv)).getText().toString());
            assertEquals("唱歌", ((TextView) row.itemView.findViewById(R.id.tv_comment_skill)).getText().toString());
        } finally {
            backend.state.table("voice_orders").remove(order); // the other tests count this pair's orders
        }
    }

    /** A pull-down after the only comment is gone shows the empty state and no old row. */
    @Test
    public void refreshWithNoCommentsLeftShowsNoOldRows() {
        // No cid or tags this time: the comment only has to make one row appear before it goes
        // away.
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("score", "5");
        comment.put("content", "很好");
        Map<String, Object> order = backend.state.insert("voice_orders", "oid", "o-comments-gone", "sid", "30001", "tsid", "30002", "skill", "501",
                "status", "7", "endtm", "1765958400", "comment", comment);
        login("10001");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        VoiceCommentsActivity.startSelf(profile, "30002");
        VoiceCommentsActivity screen = Robolectric.buildActivity(VoiceCommentsActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.pullToRefreshRecyclerView)).getRefreshableView();
        // Waiting for the first load means the refresh below replaces rows that are already shown
        // instead of running alongside the first load.
        await(() -> list.getAdapter().getItemCount() > 0 ? true : null);

        // The order is removed before the refresh, so the server's next answer has no comments.
        backend.state.table("voice_orders").remove(order);
        // Calls the refresh callback directly, with null as its view argument, instead of
        // simulating a drag.
        screen.onPullDownToRefresh(null);
        // The wait ends once the empty-state hint view exists; the adapter count must then be
        // zero, so the rows from the first load have to be cleared, not kept.
        await(() -> screen.findViewById(R.id.hint_content));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
