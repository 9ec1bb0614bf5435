/*
 * Drives the old IM side screens against a backend that is seeded once: settings reached from the
 * home page, the pending friend requests screen and the black list. Each test logs in as 11911 and
 * opens its screens through open(), which records their controllers. closePages destroys them
 * after the test, and each test checks both the screen's rows and the backend rows its actions
 * change.
 */
package cn.v6.garnetro.ui.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.xiuchang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class IMSlidingScreensTest {

    /**
     * Static so the class-level seeding and every test read and change the same backend state.
     */
    private static Backend backend;
    /**
     * JUnit builds a fresh instance for each test, so this list holds only the current test's
     * controllers.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    /** the page, started; it is destroyed after the test, so it stops listening to the IM socket */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume. A null intent starts it
        // with no extras.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        pages.add(controller);
        return controller.get();
    }

    @After
    public void closePages() {
        // Destroys the pages in the order they were opened, so that none keeps listening after its
        // test.
        pages.forEach(ActivityController::destroy);
    }

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        backend.state.insert("users", "uid", "11911", "rid", "21911", "alias", "设置用户", "coin6", "0", "wealth", "0", "picuser", "");
        backend.state.insert("sessions", "encpass", "seed-token-11911", "uid", "11911");
        // Seeds 11911 with friend set to "1" and group set to "0". It also adds a pending request
        // from 11912 and a block of 11913.
        backend.state.insert("oldim_settings", "uid", "11911", "friend", "1", "group", "0", "hid", "0");
        backend.state.insert("users", "uid", "11912", "rid", "21912", "alias", "申请人", "coin6", "0", "wealth", "0", "picuser", "");
        backend.state.insert("oldim_friend_requests", "fid", "11912", "tid", "11911");
        backend.state.insert("users", "uid", "11913", "rid", "21913", "alias", "被拉黑的人", "coin6", "0", "wealth", "0", "picuser", "");
        backend.state.insert("im_blacks", "uid", "11911", "tuid", "11913");
    }

    /** The settings button of the old IM home opens the settings, which show the server's settings and send a change to it. */
    @Test
    public void settingsFromTheHomeShowAndChangeTheServersSettings() {
        MeTestSupport.login("11911", "21911");
        IMHomeActivity home = open(IMHomeActivity.class, null);
        home.findViewById(R.id.titlebar_right_img).performClick();
        // Robolectric only records the started intent, so the settings page is launched by hand
        // with that intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        IMSettingsActivity settings = open(IMSettingsActivity.class, intent);
        CompoundButton addFriend = settings.findViewById(R.id.action_addfriend_switch);
        CompoundButton joinGroup = settings.findViewById(R.id.action_joingroup_switch);
        // Waits for the join switch to read unchecked, matching group "0", before checking the
        // friend switch against friend "1".
        MeTestSupport.await(() -> !joinGroup.isChecked());
        assertTrue(addFriend.isChecked());

        addFriend.performClick();
        // The await below rereads this row until the click's change has reached the server as
        // friend "0". Group must stay "0".
        Map<String, Object> row = backend.state.find("oldim_settings", "uid", "11911");
        MeTestSupport.await(() -> "0".equals(row.get("friend")));
        assertEquals("0", row.get("group"));
    }

    /** The pending requests screen, as the friend-request message opens it, lists the server's request; agreeing makes the two friends. */
    @Test
    public void agreeingToAPendingFriendRequestMakesFriends() {
        MeTestSupport.login("11911", "21911");
        IntentUtils.gotoIMFriendsApply();
        // The helper starts the screen from the application context, so the intent is read from
        // the application's shadow and not from an activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        IMUndisposedRequestActivity activity = open(IMUndisposedRequestActivity.class, intent);
        ListView list = activity.findViewById(R.id.friend_request_list);
        MeTestSupport.await(() -> list.getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("申请人", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The header counts the single seeded request.
        assertEquals("好友申请(1)", ((TextView) activity.findViewById(R.id.friendrequest)).getText().toString());

        row.findViewById(R.id.btn_action).performClick();
        MeTestSupport.await(() -> list.getCount() == 0);
        assertNotNull(backend.state.find("im_friends", "uid", "11911"));
        assertEquals("11912", backend.state.find("im_friends", "uid", "11911").get("fuid"));
        // Agreeing both creates the friendship row and removes the request, so the request table
        // ends up empty.
        assertTrue(backend.state.table("oldim_friend_requests").isEmpty());
    }

    /** The black list shows the users the server keeps blocked for the user; removing one unblocks him there. */
    @Test
    public void removingAUserFromTheBlackListUnblocksHim() {
        MeTestSupport.login("11911", "21911");
        IMBlackListActivity activity = open(IMBlackListActivity.class, null);
        ListView list = activity.findViewById(R.id.request_list);
        MeTestSupport.await(() -> list.getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("被拉黑的人", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // The row's action button removes the block. The list then empties and the blank view is
        // shown in its place.
        row.findViewById(R.id.btn_action).performClick();
        MeTestSupport.await(() -> list.getCount() == 0);
        assertTrue(backend.state.findAll("im_blacks", "uid", "11911").isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_blank).getVisibility());
    }
}
