/*
 * Tests the voice-chat home's filter. The home fragment is attached to a plain host, and the test
 * waits for its recommend list to fill. The filter helper taps the screening button, builds
 * AudioFilterActivity from the recorded intent and taps options by their text. It then confirms
 * and hands the result back to the host, which refreshes the home. The first filter must leave one
 * actor and show the chosen skill and tag. The second changes only the skill and must leave none.
 * The await, layout, login and clickText helpers come from VoicePlaceAnOrderActivityTest.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.layout;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.voicechat.R;

import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import cn.v6.voicechat.fragment.VoiceChatHomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class AudioFilterActivityTest {

    @BeforeClass
    public static void startBackend() {
        // No rows are seeded here, so the returned handle is not kept.
        Backend.start();
    }

    /**
     * The home's filter: a chosen sex, skill and tag go back to the home, whose recommend list then holds
     * the actors that match them all (the female singer with a pleasant voice; nobody for gaming).
     */
    @Test
    public void chosenFilterNarrowsTheHomesActors() {
        login("10001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VoiceChatHomeFragment home = VoiceChatHomeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // await keeps polling until the lambda returns non-null; here that is the inner
        // RecyclerView once the list found by its tag has items.
        RecyclerView actors = await(() -> {
            SixRoomPullToRefreshRecyclerView list = home.requireView().findViewWithTag("voice_recommend");
            return list != null && list.getRefreshableView().getAdapter().getItemCount() > 0 ? list.getRefreshableView() : null;
        });

        filter(host, home, "女", "唱歌", "声音好听");
        // The adapter reference taken earlier still serves, so its count is polled until the
        // backend's filtered result arrives; false maps to null so await keeps waiting.
        await(() -> actors.getAdapter().getItemCount() == 1 ? true : null);
        // Laying out creates the view holders that findViewHolderForAdapterPosition needs; without
        // it the lookup returns null.
        layout(actors);
        assertEquals("主播小六", ((TextView) actors.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_recommend_nickname)).getText().toString());
        assertEquals("唱歌", ((TextView) home.requireView().findViewById(R.id.tv_recommend_filter_skill)).getText().toString());
        assertEquals("声音好听", ((TextView) home.requireView().findViewById(R.id.tv_recommend_filter_tag)).getText().toString());

        // Null sex and tag leave those rows untapped; only the skill changes.
        filter(host, home, null, "游戏陪玩", null);
        await(() -> actors.getAdapter().getItemCount() == 0 ? true : null);
    }

    /** opens the home's filter, taps the options named (null: keeps that row) and confirms */
    private static void filter(FragmentActivity host, VoiceChatHomeFragment home, String sex, String skill, String tag) {
        home.requireView().findViewById(R.id.iv_voice_screening).performClick();
        // performClick only records the intent; the record also keeps the request that
        // receiveResult must match below.
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        AudioFilterActivity screen = Robolectric.buildActivity(AudioFilterActivity.class, opened.intent).setup().get();
        RecyclerView skills = screen.findViewById(R.id.skillsRv);
        // The skill options load asynchronously; tapping before all four are there could miss the
        // one named.
        await(() -> skills.getAdapter().getItemCount() == 4 ? true : null);
        tap(screen.findViewById(R.id.sexRv), sex);
        tap(skills, skill);
        tap(screen.findViewById(R.id.tagsRv), tag);
        VoicePlaceAnOrderActivityTest.clickText(screen.findViewById(R.id.titleBar), "确定");
        // Confirming with "确定" must set RESULT_OK before the result is passed back.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Delivers the screen's result intent to the host as if the screen had finished, matched
        // by the intent it was opened with.
        shadowOf(host).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    private static void tap(RecyclerView options, String name) {
        // A null name skips the row entirely.
        if (name != null) {
            // Layout first so the options exist as child views that clickText can find by their
            // text.
            layout(options);
            VoicePlaceAnOrderActivityTest.clickText(options, name);
        }
    }
}
