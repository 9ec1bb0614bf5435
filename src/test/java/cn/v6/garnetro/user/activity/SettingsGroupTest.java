/*
 * Opens each settings screen with Robolectric against one Backend shared by the class, then checks
 * both the views and the rows the screens write back into the Backend's state. startBackend runs
 * once and login runs before every test as user 10001, so a test that needs another account logs
 * in again itself. Rows written by one test stay for the next, which is why some tests seed their
 * own user, remove what they add, or accept a row that is already there.
 */
package cn.v6.garnetro.user.activity;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.fragment.MyTraceFragment;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/**
 * The /user6 settings group: each screen opened as its route opens it, acting on the backend
 * stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsGroupTest {
    /**
     * Set once in startBackend and never reset, so its tables keep whatever earlier tests left in
     * them.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Before
    public void login() {
        MeTestSupport.login("10001", "20001");
    }

    /**
     * The list fills asynchronously, so this first waits until the adapter holds more than
     * position items. It then builds the row with getView and no convertView and returns its
     * title; callers climb two parents from that title to reach the row's action button.
     */
    static TextView row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_user_list);
        await(() -> list.getAdapter().getCount() > position);
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_item_title);
    }

    @Test
    public void exchangeSpendsSixBeansOnlyWhenThereAreEnough() {
        // a user of its own, so that the six coins other tests count on stay as seeded
        backend.state.insert("users", "uid", "19302", "rid", "29302", "alias", "兑换用户", "password", "p", "coin6", "1000", "wealth", "500");
        backend.state.insert("sessions", "encpass", "seed-token-19302", "uid", "19302");
        MeTestSupport.login("19302", "29302");
        // The header shows the seeded wealth as the bean balance, so the wait for 500 means the
        // user data has loaded.
        Activity activity = Robolectric.buildActivity(ExchangeBean6ToCoin6Activity.class).setup().get();
        TextView balance = activity.findViewById(R.id.tv_user_list_header);
        await(() -> balance.getText().toString().equals("我的六豆：500"));
        // Worked case: with 500 beans, the 1000-bean offer at row 2 must only toast, while row 1
        // spends all 500 and raises coin6 from 1000 to 1500.
        assertEquals("1000 六豆 兑换 1000 六币", row(activity, 2).getText().toString());

        ((View) row(activity, 2).getParent().getParent()).findViewById(R.id.tv_item_action).performClick();
        assertEquals("六豆不足", ShadowToast.getTextOfLatestToast());
        ((View) row(activity, 1).getParent().getParent()).findViewById(R.id.tv_item_action).performClick();
        await(() -> balance.getText().toString().equals("我的六豆：0"));
        // The coins are read back from the Backend's users row, so the exchange has to be stored
        // there and not only shown.
        assertEquals("1500", backend.state.user("19302").get("coin6"));
    }

    @Test
    public void privacySwitchIsSavedAndShownAgain() {
        // The recommend switch comes up checked once loaded, and unchecking it must create a
        // personalRecommend row in privacy_settings.
        Activity activity = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        CompoundButton recommend = activity.findViewById(R.id.switch_personal_recommend);
        await(recommend::isChecked);
        recommend.setChecked(false);
        await(() -> backend.state.find("privacy_settings", "key", "personalRecommend"));

        // A fresh second instance reads the settings back; it waits on the location switch to know
        // loading is done, then expects recommend to stay unchecked.
        CompoundButton reopened = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get()
                .findViewById(R.id.switch_show_location);
        await(reopened::isChecked);
        assertFalse(((CompoundButton) reopened.getRootView().findViewById(R.id.switch_personal_recommend)).isChecked());
    }

    @Test
    public void listsShowControlledRoomsFootprintsAndAnchorCenter() {
        // For user 10001 the controlled-room list must show the anchor 主播小六 in its first row.
        assertEquals("主播小六", row(Robolectric.buildActivity(MyControlRoomListActivity.class).setup().get(), 0).getText().toString());

        // A watch record of 60 for room owner 10002 makes that anchor the newest footprint; the
        // finally block removes exactly this row, matched by identity, so later tests see the
        // table as it was.
        Map<String, Object> watch = backend.state.insert("watch_times", "uid", "10001", "ruid", "10002", "tm", "60");
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // commitNow attaches the fragment synchronously, so its list view exists for the
            // lookup below.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyTraceFragment()).commitNow();
            ListView traces = host.findViewById(R.id.lv_my_trace);
            // the latest footprint stands first (other tests leave 10001's footprints in other rooms)
            await(() -> traces.getAdapter().getCount() > 0 && "主播小六".contentEquals(((TextView) traces.getAdapter()
                    .getView(0, null, traces).findViewById(R.id.tv_item_title)).getText()));
        } finally {
            backend.state.table("watch_times").removeIf(row -> row == watch);
        }

        // The anchor center is checked for account 10002, so the login switches before the page
        // opens.
        MeTestSupport.login("10002", "20002");
        Activity center = Robolectric.buildActivity(AnchorCenterActivity.class).setup().get();
        TextView fans = center.findViewById(R.id.tv_anchor_fans);
        // The fans line fills asynchronously; only the fact that it has loaded is checked, not the
        // count.
        await(() -> fans.getText().toString().startsWith("粉丝："));
        assertEquals("状态：直播中", ((TextView) center.findViewById(R.id.tv_anchor_live)).getText().toString());
    }

    @Test
    public void settingsLogoutAndYoungerMode() {
        // No await follows the click, so logout has to clear the login and finish the page
        // synchronously.
        Activity setting = Robolectric.buildActivity(SettingActivityV2.class).setup().get();
        setting.findViewById(R.id.setting_logout).performClick();
        assertFalse(UserInfoUtils.isLogin());
        assertTrue(setting.isFinishing());

        Activity younger = Robolectric.buildActivity(YoungerAddictionActivity.class).setup().get();
        // The result is read from the YoungerModeHelp singleton rather than from the page.
        younger.findViewById(R.id.tv_younger_primary).performClick();
        assertTrue(YoungerModeHelp.getInstance().isOpen());
    }

    @Test
    public void followManagerUnfollows() {
        // An earlier test may already have left a follow for 10001, so a row is added only when
        // none is found.
        if (backend.state.find("follows", "uid", "10001") == null) {
            backend.state.insert("follows", "uid", "10001", "tuid", "10002");
        }
        Activity activity = Robolectric.buildActivity(FollowManagerActivity.class).setup().get();
        TextView name = row(activity, 0);
        assertEquals("主播小六", name.getText().toString());
        ((View) name.getParent().getParent()).findViewById(R.id.tv_item_action).performClick();
        // Unfollowing must delete the row in the Backend and then show the empty view once the
        // list reloads.
        await(() -> backend.state.find("follows", "uid", "10001") == null);
        await(() -> activity.findViewById(R.id.tv_user_list_empty).getVisibility() == View.VISIBLE);
    }
}
