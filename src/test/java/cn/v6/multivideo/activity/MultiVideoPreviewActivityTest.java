/*
 * Sets up anchors 16051 and 16052 in the shared backend, with sessions and video-date profiles,
 * and starts the preview page as one of them. The main case goes from the center's start button to
 * the preview, then through a title with spaces around it, to the room activity. It then checks
 * that the server has the live with the trimmed title and a multi_rooms row with template "0". The
 * anchor whose profile has video_template "2" gets the authentication tips dialog and no room row.
 * A title of only spaces gives a toast and nothing else. @AfterClass removes 16051's rooms from
 * both tables, because the backend is shared.
 */
package cn.v6.multivideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.im6moudle.dialog.MultiAuthLoverTipsDialog;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.renbetix.config.AppConfigInfo;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.login.activity.LoginActivityTest;
import stubserver.Backend;

/**
 * Starting a video-date broadcast from the start button of the video-date center:
 * the preview creates the anchor's live (RTC brand check, RIO upload address, create) and the
 * anchor enters his own video-date room; one whose template needs an authenticated guest is told so first.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiVideoPreviewActivityTest {

    private Backend backend;
    private Application app;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** the backend is shared by the tests: the live that the broadcast created goes again */
    @AfterClass
    public static void removeLive() {
        Backend backend = Backend.start();
        // Removes the rows in both room tables while holding the state's monitor, as every block
        // here that touches the tables does.
        synchronized (backend.state) {
            backend.state.table("rooms").removeIf(room -> "26051".equals(room.get("rid")));
            backend.state.table("multi_rooms").removeIf(room -> "26051".equals(room.get("rid")));
        }
    }

    @Before
    public void anchorWithACamera() throws InterruptedException {
        backend = Backend.start();
        synchronized (backend.state) {
            // Inserts only when the user is missing, so the @Before runs for each test never add
            // duplicate rows.
            if (backend.state.user("16051") == null) {
                backend.state.insert("users", "uid", "16051", "rid", "26051", "alias", "相亲主播", "password", "", "coin6", "0",
                        "wealth", "0", "status", "1", "picuser", "");
                backend.state.insert("sessions", "encpass", "mvf3-token-16051", "uid", "16051");
                // No video_template is set for 16051; the room created later is expected to have
                // template "0".
                backend.state.insert("multi_profiles", "uid", "16051", "sex", "2");
            }
        }
        // the app's start loads its config, with the RIO address, from the backend
        LoginActivityTest.waitFor(() -> AppConfigInfo.INSTANCE.getConfigFileBean() != null);
        Provider.writeEncpass("mvf3-token-16051");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"16051\",\"rid\":\"26051\"}", UserBean.class));
        app = RuntimeEnvironment.getApplication();
        // Marks a camera as present on the shadow package manager.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // Clears FreshTapGuard before each test, so taps left over from earlier tests do not
        // affect this test's clicks.
        FreshTapGuard.reset();
    }

    @Test
    public void startingTheBroadcastEntersTheAnchorsRoom() throws Exception {
        // Built without an intent, as the center would be by default; startLiveView is a field of
        // the activity.
        MultiVideoListActivity list = Robolectric.buildActivity(MultiVideoListActivity.class).setup().get();
        list.startLiveView.performClick();
        LoginActivityTest.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null); // past ARouter's interceptors
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The start button must lead, through the router, to the preview page.
        assertEquals(MultiVideoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        MultiVideoPreviewActivity preview = Robolectric.buildActivity(MultiVideoPreviewActivity.class, intent).setup().get();
        // the anchor's video-date info has come (and replaced any an earlier test left)
        LoginActivityTest.waitFor(() -> UserInfoUtils.getMultiUserBean() != null && "16051".equals(UserInfoUtils.getMultiUserBean().getUid()));

        ((EditText) preview.findViewById(R.id.et_title)).setText(" 周末相亲 ");
        preview.findViewById(R.id.multi_tv_play_live).performClick();
        // Starting the broadcast takes several requests, so the test waits for the next started
        // activity on the application.
        LoginActivityTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomControlActivity.class.getName(), room.getComponent().getClassName());
        // The room opened is the anchor's own room, 26051.
        assertEquals("26051", room.getStringExtra("rid"));
        assertTrue(preview.isFinishing());
        synchronized (backend.state) {
            Map<String, Object> live = backend.state.find("rooms", "rid", "26051");
            // The live row must be on, with the trimmed title.
            assertEquals("1", live.get("live"));
            assertEquals("周末相亲", live.get("title"));
            assertEquals("0", backend.state.find("multi_rooms", "rid", "26051").get("template"));
        }
    }

    @Test
    public void aGuestWhoMustBeAuthenticatedIsToldSo() throws Exception {
        // Adds the second anchor once, with a profile whose video_template is "2"; it is not
        // removed afterwards.
        synchronized (backend.state) {
            if (backend.state.user("16052") == null) {
                backend.state.insert("users", "uid", "16052", "rid", "26052", "alias", "待认证嘉宾", "password", "", "coin6", "0",
                        "wealth", "0", "status", "1", "picuser", "");
                backend.state.insert("sessions", "encpass", "mvf3-token-16052", "uid", "16052");
                backend.state.insert("multi_profiles", "uid", "16052", "sex", "2", "video_template", "2");
            }
        }
        Provider.writeEncpass("mvf3-token-16052");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"16052\",\"rid\":\"26052\"}", UserBean.class));
        // Built without an intent, straight from the preview page.
        MultiVideoPreviewActivity preview = Robolectric.buildActivity(MultiVideoPreviewActivity.class).setup().get();
        // Waits until the video-date info for 16052 has replaced any left by the first case, since
        // the check before starting uses it.
        LoginActivityTest.waitFor(() -> UserInfoUtils.getMultiUserBean() != null && "16052".equals(UserInfoUtils.getMultiUserBean().getUid()));

        ((EditText) preview.findViewById(R.id.et_title)).setText("认证以后再开播");
        preview.findViewById(R.id.multi_tv_play_live).performClick();
        // The tips dialog comes after the server answers, so the test waits for it before checking
        // its text.
        LoginActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MultiAuthLoverTipsDialog);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof MultiAuthLoverTipsDialog);
        assertTrue(tips.isShowing());
        assertEquals("提示消息", ((TextView) tips.findViewById(R.id.tv_group_notice_tips_title)).getText().toString());
        assertEquals("认证嘉宾", ((TextView) tips.findViewById(R.id.btn_group_notice_tips_center)).getText().toString());
        // No room row may exist for 26052, so nothing was created.
        assertNull(backend.state.find("multi_rooms", "rid", "26052"));
    }

    @Test
    public void anEmptyTitleStartsNothing() throws Exception {
        // Runs as 16051 from @Before.
        MultiVideoPreviewActivity preview = Robolectric.buildActivity(MultiVideoPreviewActivity.class).setup().get();
        ((EditText) preview.findViewById(R.id.et_title)).setText("  ");
        preview.findViewById(R.id.multi_tv_play_live).performClick();
        // One idle of the main looper is enough here, because the check fails before any request
        // is sent.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请设置直播标题", ShadowToast.getTextOfLatestToast());
        // The progress overlay never appears and the page stays open.
        assertEquals(View.GONE, preview.findViewById(R.id.progress_layout).getVisibility());
        assertFalse(preview.isFinishing());
    }
}
