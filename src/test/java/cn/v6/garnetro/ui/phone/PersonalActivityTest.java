/*
 * Drives the personal page under Robolectric against a stub backend seeded once for the class with
 * a logged-in user 19322 and a second user 19323 to be viewed. Each test logs in as 19322 and
 * starts the page from a bare host activity through the app's own launcher, either the mine
 * handler's editUserInfo or IntentUtils.gotoPersonalActivity. It then gets the started page from
 * MeTestSupport.open and polls with await until the alias from the server shows. The first test
 * checks the own-page layout and the intent its edit control fires; the second follows 19323 and
 * checks both the page and the backend's follows table.
 */
package cn.v6.garnetro.ui.phone;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.utils.MineEventHandler;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

/**
 * The personal page: the mine tab's 编辑资料 opens one's own page with its edit; another user's page,
 * opened from a fans list, follows him.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    /**
     * Static and started in BeforeClass, so both tests talk to the same server and see the same
     * seeded rows.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        backend.state.insert("users", "uid", "19322", "rid", "29322", "alias", "主页用户", "password", "p", "coin6", "0", "wealth", "0");
        // The session key follows the seed-token-<uid> form, binding that token to uid 19322.
        backend.state.insert("sessions", "encpass", "seed-token-19322", "uid", "19322");
        backend.state.insert("users", "uid", "19323", "rid", "29323", "alias", "被看的主播", "password", "p", "coin6", "0", "wealth", "0");
    }

    @Test
    public void editOpensOnesOwnPageThatLeadsToEditing() {
        MeTestSupport.login("19322", "29322");
        Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
        new MineEventHandler(hall).editUserInfo();
        PersonalActivity page = MeTestSupport.open(hall);
        // The page's fields are filled only once the server answers, so the checks below wait for
        // the name first.
        await(() -> page.binding.userName.getText().toString().equals("主页用户"));
        assertEquals("房号：29322", page.binding.liveContent.getText().toString());
        // On one's own page the follow control is not shown.
        assertFalse(page.binding.llFollowContainer.isShown());

        page.binding.llEditInfoContainer.performClick();
        // Only the started intent's target class is checked; the edit page itself is not built
        // here.
        assertEquals(PersonalEditActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherUsersPageFollowsHim() {
        MeTestSupport.login("19322", "29322");
        Activity fans = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens user 19323 (room 29323) as if from the fans list, so the page belongs to someone
        // else.
        IntentUtils.gotoPersonalActivity(fans, -1, "19323", "29323", true, "fans");
        PersonalActivity page = MeTestSupport.open(fans);
        await(() -> page.binding.userName.getText().toString().equals("被看的主播"));
        assertEquals(View.GONE, page.binding.llEditInfoContainer.getVisibility());

        page.binding.llFollowContainer.performClick();
        // The fan count reaching 1 marks that the follow's answer has come back to the page.
        await(() -> page.binding.fansNum.getText().toString().equals("1"));
        assertEquals("已关注", page.binding.tvFollow.getText().toString());
        // Checks the server side as well: some follows row targeting 19323 carries uid 19322.
        assertTrue(backend.state.findAll("follows", "tuid", "19323").stream().anyMatch(row -> "19322".equals(row.get("uid"))));
    }
}
