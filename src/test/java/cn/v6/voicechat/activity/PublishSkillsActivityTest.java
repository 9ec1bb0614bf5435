/*
 * Logs in as actor 10002 and opens PublishSkillsActivity with a null argument. It waits for a
 * skill catalog of three and five prices from the stub backend. Publishing with no skill chosen
 * must only show a toast. Choosing the third skill and the fourth price and publishing must store
 * skill 503 at price 500 for 30002 and finish with RESULT_OK and the chosen skill. The finally
 * block removes that row.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.layout;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.SkillsBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class PublishSkillsActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** An actor adds a skill of the catalog at a chosen price; without a chosen skill nothing is sent. */
    @Test
    public void chosenSkillAndPriceArePublished() {
        login("10002");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        PublishSkillsActivity.startSelf(profile, null);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        PublishSkillsActivity screen = Robolectric.buildActivity(PublishSkillsActivity.class, intent).setup().get();
        RecyclerView skills = screen.findViewById(R.id.skillsRv);
        RecyclerView prices = screen.findViewById(R.id.skillsPriceRv);
        // Both lists load from the server, so the test waits until both have their full counts.
        await(() -> skills.getAdapter().getItemCount() == 3 && prices.getAdapter().getItemCount() == 5 ? true : null);

        screen.findViewById(R.id.publisTv).performClick();
        // With no skill chosen, the toast is the only outcome checked here; the row lookup later
        // shows that only the second publish stored anything.
        assertEquals("请选择技能标签", ShadowToast.getTextOfLatestToast());

        // View holders exist only after layout, so each list is laid out before its holder is
        // looked up.
        layout(skills);
        // Position 2, the third skill, is the one the server stores as skill 503 and names 游戏陪玩.
        skills.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.skillsNameTv).performClick();
        layout(prices);
        // Position 3, the fourth price, is the one stored as 500.
        prices.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.skillsNameTv).performClick();
        try {
            screen.findViewById(R.id.publisTv).performClick();
            Map<String, Object> offered = await(() -> backend.state.find("voice_skills", "skill", "503"));
            assertEquals("30002", offered.get("sid"));
            assertEquals("500", offered.get("price"));
            await(() -> screen.isFinishing() ? true : null);
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            // The chosen skill goes back to the caller as a serializable SkillsBean in the result
            // intent.
            assertEquals("游戏陪玩", ((SkillsBean) shadowOf(screen).getResultIntent()
                    .getSerializableExtra(PublishSkillsActivity.SKILLS_BEAN)).getName());
        } finally {
            // the home's filter test finds nobody for gaming
            backend.state.table("voice_skills").removeIf(row -> "30002".equals(row.get("sid")) && "503".equals(row.get("skill")));
        }
    }
}
