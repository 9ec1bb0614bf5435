/*
 * Logs in as 10001, opens the actor search screen through its own start method and submits a
 * nickname keyword through the editor's search action. It waits for results, requires exactly one
 * match and checks its nickname on the laid-out card. It then taps the card and checks that the
 * started intent targets the actor profile and carries sid 30002.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.voicechat.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VoiceActorSearchActivityTest {

    @BeforeClass
    public static void startBackend() {
        // The backend is started but not kept, because this test checks only what the UI shows.
        Backend.start();
    }

    /** A nickname keyword finds the matching actor; tapping the card opens that actor's profile. */
    @Test
    public void keywordFindsActorAndOpensProfile() {
        login("10001");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VoiceActorSearchActivity.startActivity(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        VoiceActorSearchActivity screen = Robolectric.buildActivity(VoiceActorSearchActivity.class, intent).setup().get();
        EditText keyword = screen.findViewById(R.id.search_editText_content);
        keyword.setText("小六");
        // onEditorAction with the search action goes through the same editor-action path as the
        // keyboard's search key.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The pull-to-refresh wrapper holds the real RecyclerView, so the adapter and rows are
        // read from the inner view.
        RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.search_recyclerView)).getRefreshableView();
        await(() -> list.getAdapter().getItemCount() > 0 ? true : null);
        // It waits for any result and then requires exactly one, so a keyword that matches more
        // than one actor fails here.
        assertEquals(1, list.getAdapter().getItemCount());
        // The adapter can report items before any view holder exists;
        // findViewHolderForAdapterPosition returns null until the list is laid out.
        VoicePlaceAnOrderActivityTest.layout(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("主播小六", ((TextView) row.itemView.findViewById(R.id.tv_recommend_nickname)).getText().toString());
        row.itemView.performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(VoiceActorActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is addressed by the actor's sid, passed under the VoiceActorActivity.SID
        // key.
        assertEquals("30002", profile.getStringExtra(VoiceActorActivity.SID));
    }
}
