/*
 * Drives the app from SplashActivity into HallActivity against the stub backend and checks what
 * the hall does with server data. The areas covered are the privacy-policy prompt, youth mode, the
 * live channel's voice and short-video rows, two banners and the update dialog. Helpers walk the
 * view tree for a shown TextView with given text or for the first view with a click listener, and
 * run advances the main looper in 50 ms steps with short sleeps so replies from background threads
 * land. Before each test FreshTapGuard is reset; after it the user is logged out and the hall
 * closed. Tests that change backend tables undo it in finally blocks.
 */
package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.dialog.hall.HallYoungerDialogActivity;
import cn.v6.garnetro.login.activity.LoginActivity;
import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.manager.ShareTraceManager;
import cn.v6.garnetro.user.activity.YoungerAddictionActivity;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.GetInfoCache;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.smallvideo.activity.SmallVideoPlayActivity;
import cn.v6.voicechat.activity.VoiceActorActivity;

import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class HallActivityTest {

    /**
     * Started once for the class and shared by all its tests, so any rows a test adds or changes
     * must be restored.
     */
    private static Backend backend;
    /**
     * Assigned by each test that opens a hall so that leave() can close it.
     */
    private ActivityController<HallActivity> hall;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Before
    public void freshTapGuard() {
        // Runs before each test so guard state left by an earlier test does not carry over.
        FreshTapGuard.reset();
    }

    @After
    public void leave() {
        // Logs out before closing, so the next test starts without a logged-in user.
        HandleErrorUtils.logout();
        if (hall != null) {
            hall.pause().stop().destroy();
        }
    }

    /** The launcher as a user starts it: the consent (on the first start) is agreed to, and the splash goes on to the hall. */
    private ActivityController<HallActivity> startToHall() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The consent dialog appears only on the first start, so agree is tapped only when a
        // dialog is present, showing and holds the agree button.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing() && consent.findViewById(R.id.tv_agree) != null) {
            consent.findViewById(R.id.tv_agree).performClick();
        }
        // Advances past the splash's wait for an ad so it starts the hall; the intent it recorded
        // then builds the hall.
        ShadowLooper.idleMainLooper(SplashActivity.WAIT_FOR_AD_MS, TimeUnit.MILLISECONDS);
        ActivityController<HallActivity> started = Robolectric.buildActivity(HallActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup();
        // The splash is torn down only after its start intent has been taken.
        splash.pause().stop().destroy();
        return started;
    }

    /** The login page, as the hall's login opens it: the seed user's name and password. */
    private static void login() throws Exception {
        // Opens the login as the app does and builds LoginActivity from the intent recorded on the
        // application.
        IntentUtils.gotoLogin();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Switches the pager to its second page before reading the login fragment's view and
        // filling its fields.
        login.viewPager.setCurrentItem(1);
        View page = login.loginFragment.getView();
        ((EditText) page.findViewById(cn.v6.garnetro.login.R.id.et_username)).setText("六间房用户");
        ((EditText) page.findViewById(cn.v6.garnetro.login.R.id.et_password)).setText("pass10001");
        // registerSelectTag is tapped before the login button; the 600 ms advance in between keeps
        // the second tap from falling inside the page's double-click guard.
        page.findViewById(cn.v6.garnetro.login.R.id.registerSelectTag).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // past the page's double-click guard
        page.findViewById(cn.v6.garnetro.login.R.id.but_login).performClick();
        // Returns only once UserInfoUtils reports a logged-in user.
        LoginActivityTest.waitFor(UserInfoUtils::isLogin);
    }

    /**
     * Depth-first search in child order for the first shown TextView whose text equals text,
     * returning null when none matches; a label inside a hidden parent fails isShown and is
     * skipped.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop condition is false for any view that is not a ViewGroup, so leaves end the
        // recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** the first view under this one that takes a tap */
    private static View tappable(View view) {
        // The view itself is checked before its children, so a clickable container is returned
        // ahead of clickable children.
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Each round advances the main looper by 50 ms and sleeps 25 ms, so run(10) covers 500 ms of
     * looper time and gives background replies time to post back.
     */
    private static void run(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }

    /**
     * A policy newer than the one agreed to is prompted when the server's configuration comes (on login); agreeing keeps
     * its version, and the configuration that comes again (on logout) prompts no more.
     */
    @Test
    public void aNewerPrivacyPolicyIsPromptedOnce() throws Exception {
        // Version 2 of the policy in the server's configuration, compared by the hall with the
        // locally stored version.
        Map<String, Object> policy = backend.state.insert("client_config", "name", "privacyPolicy",
                "title", "隐私政策更新", "text", "新增了第三方共享清单", "ver", "2");
        try {
            hall = startToHall();
            login();
            Intent prompt = null;
            // Polls up to 200 rounds for the hall to record the start of the prompt page.
            for (int i = 0; i < 200 && prompt == null; i++) {
                run(1);
                prompt = shadowOf(hall.get()).getNextStartedActivity();
            }
            assertEquals(HallYoungerDialogActivity.class.getName(), prompt.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(HallYoungerDialogActivity.class, prompt).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(find(dialog.getWindow().getDecorView(), "新增了第三方共享清单"));
            dialog.findViewById(R.id.tv_agree).performClick();
            // Agreeing stores version 2 under Privacy_Policy_Version, which is what keeps the
            // later configuration from prompting.
            assertEquals(2, LocalKVDataStore.get("Privacy_Policy_Version", 0));
            assertTrue(page.isFinishing());

            // The cached configuration object before logout; a different object afterwards shows
            // that the configuration came again.
            ConfigureInfoBean before = GetInfoCache.getConfigureInfoBean();
            HandleErrorUtils.logout();
            for (int i = 0; i < 200 && GetInfoCache.getConfigureInfoBean() == before; i++) {
                run(1);
            }
            assertNotSame(before, GetInfoCache.getConfigureInfoBean());
            // Two extra rounds give the hall time to react to the new configuration; no recorded
            // start then means no second prompt.
            run(2);
            assertNull(shadowOf(hall.get()).getNextStartedActivity());
        } finally {
            // Removed in finally so the policy row cannot prompt in later tests.
            backend.state.table("client_config").remove(policy);
        }
    }

    /**
     * Youth mode switched on and off in its page reaches the hall at once: the hall that a change opens again is the
     * running one, which takes the intent as the manifest's launch mode says (the pages above it close).
     */
    @Test
    public void youthModeChangesReachTheOneHallAtOnce() throws Exception {
        hall = startToHall();
        run(10);
        // 附近 shown at the start marks youth mode as off.
        assertNotNull(find(hall.get().getWindow().getDecorView(), "附近"));
        // Four switches that alternate on and off, each expecting the label that marks the mode
        // just entered.
        for (String page : new String[] {"未成年人模式", "附近", "未成年人模式", "附近"}) {
            // The hall is paused before the youth page is built and stopped after it, as when a
            // page opens on top of it.
            hall.pause();
            ActivityController<YoungerAddictionActivity> younger = Robolectric.buildActivity(YoungerAddictionActivity.class).setup();
            hall.stop();
            younger.get().findViewById(cn.v6.garnetro.user.R.id.tv_younger_primary).performClick();
            Intent again = shadowOf(hall.get()).getNextStartedActivity();
            assertEquals(HallActivity.class.getName(), again.getComponent().getClassName());
            // With singleTask launch mode, the running hall receives the intent through newIntent
            // after the youth page finishes; otherwise a second hall is built from it.
            if (hall.get().getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                younger.get().finish();
                hall.newIntent(again);
            } else {
                Robolectric.buildActivity(HallActivity.class, again).setup(); // another hall, on top of the page
                younger.get().finish();
            }
            younger.pause();
            // The hall returns to the foreground before the youth page is torn down, matching the
            // order of a real return.
            hall.restart().start().resume();
            younger.stop().destroy();
            run(10);
            // The expected label doubles as the assertion message, so a failure names the mode it
            // was looking for.
            assertNotNull(page, find(hall.get().getWindow().getDecorView(), page));
        }
    }

    /**
     * The server's channel "直播" (HallHotPageFragment), with the configuration's voice switch on: its voice row opens a
     * voice actor's page and its short-video row the play page.
     */
    @Test
    public void theLiveChannelReachesVoiceActorsAndShortVideos() throws Exception {
        hall = startToHall();
        login(); // the configuration, with the voice switch, comes with the login
        run(10);
        View screen = hall.get().getWindow().getDecorView();
        find(screen, "直播").performClick();
        run(2);
        // The list inside the live channel's current page, reached through the pull-to-refresh
        // wrapper.
        RecyclerView list = ((SixRoomPullToRefreshRecyclerView) hall.get().liveFragment.getCurrentFragment().requireView()
                .findViewById(R.id.hall_page_refresh_view)).getRefreshableView();
        // Waits up to 200 rounds for the adapter to hold at least 7 items before scrolling through
        // them.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 7; i++) {
            run(1);
        }
        View voices = null; // the user scrolls down to the voice row (where the server's banners leave it)
        // Rows off screen have no views, so this scrolls position by position until the
        // voice-anchor row is bound and findable.
        for (int i = 0; i < list.getAdapter().getItemCount() && voices == null; i++) {
            list.scrollToPosition(i);
            run(2);
            voices = screen.findViewById(R.id.ll_voice_anchors);
        }
        View actor = find(voices, "主播小六");
        ((View) actor.getParent()).performClick();
        Intent intent = shadowOf(hall.get()).getNextStartedActivity();
        assertEquals(VoiceActorActivity.class.getName(), intent.getComponent().getClassName());
        Activity actorPage = Robolectric.buildActivity(VoiceActorActivity.class, intent).setup().get();
        run(20);
        // 唱歌 appears on the actor's page once its data has loaded, after 20 rounds.
        assertNotNull(find(actorPage.getWindow().getDecorView(), "唱歌"));
        assertNotNull(find(voices, "六间房公会"));

        // The same scroll search as for the voice row, this time stopping at the first video
        // cover.
        for (int i = 0; i < list.getAdapter().getItemCount() && screen.findViewById(R.id.iv_video_cover) == null; i++) {
            list.scrollToPosition(i);
            run(2);
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // past the page's double-click guard
        screen.findViewById(R.id.iv_video_cover).performClick();
        intent = shadowOf(hall.get()).getNextStartedActivity();
        assertEquals(SmallVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The server's video id 50001 is passed to the play page in the extra vid.
        assertEquals("50001", intent.getStringExtra("vid"));
        // The hall stays open beneath the play page.
        assertFalse(hall.get().isFinishing());
    }

    /** The server's banner at the top of the channel "直播" (HallHotPageFragment): a tap opens its event page. */
    @Test
    public void aHotPageBannerOpensItsPage() throws Exception {
        hall = startToHall();
        run(10);
        find(hall.get().getWindow().getDecorView(), "直播").performClick();
        View page = hall.get().liveFragment.getCurrentFragment().requireView();
        // The banner appears only after the channel's data loads; up to 200 rounds are allowed.
        for (int i = 0; i < 200 && page.findViewById(R.id.banner_layout) == null; i++) {
            run(1);
        }
        // The banner layout itself may not hold the listener, so the first view under it that has
        // one is tapped.
        tappable(page.findViewById(R.id.banner_layout)).performClick();
        Intent intent = shadowOf(hall.get()).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), intent); // not the toast 正在打开...
        assertEquals(EventActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(backend.url() + "/h5/event/newyear.html", intent.getStringExtra("eventurl"));
    }

    /** The 颜遇 banner: a tap opens its page and hides it; back in the hall, it shows again. */
    @Test
    public void thePrettyBannerShowsAgainBackFromItsPage() throws Exception {
        // Inserted before the hall starts, so the hall's first load already includes it.
        Map<String, Object> banner = backend.state.insert("pretty_banners", "uid", "10003", "imgUrl", "", "openType", 0);
        try {
            hall = startToHall();
            run(10);
            View pretty = hall.get().findViewById(R.id.fl_pretty);
            assertEquals(View.VISIBLE, pretty.getVisibility());
            tappable(hall.get().findViewById(R.id.pretty_banner)).performClick();
            Intent intent = shadowOf(hall.get()).getNextStartedActivity();
            assertEquals(PrettyActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(View.GONE, pretty.getVisibility());

            // Pausing and then resuming is the return from the page; after it the banner must show
            // again.
            hall.pause().resume();
            run(10);
            assertEquals(View.VISIBLE, pretty.getVisibility());
        } finally {
            // Removes the row while holding backend.state's lock, the same lock other reads in
            // these tests take.
            synchronized (backend.state) {
                backend.state.table("pretty_banners").remove(banner);
            }
        }
    }

    /**
     * A stored version above the app's: the process's first hall asks at its start and shows the update dialog with the
     * version's notes.
     */
    @Test
    public void aNewerVersionShowsTheUpdateDialogAtTheStart() throws Exception {
        Map<String, Object> latest = backend.state.table("app_version").get(0);
        Object code = latest.get("appCode");
        // Raises the first app_version row's appCode to one above the app's own code, so the
        // stored version counts as newer; the old value is restored in finally.
        latest.put("appCode", String.valueOf(AppInfoUtils.getAppCode() + 1));
        Field handedOut = ShareTraceManager.class.getDeclaredField("handedOut");
        // setAccessible lets the test write the static field whatever its declared access.
        handedOut.setAccessible(true);
        handedOut.set(null, false); // a new process: its first hall checks
        Dialog update = null;
        try {
            hall = startToHall();
            for (int i = 0; i < 200 && update == null; i++) {
                run(1);
                // Scans every shown dialog for the version's description, since other dialogs may
                // be showing at the same time.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), (String) latest.get("description")) != null) {
                        update = dialog;
                    }
                }
            }
            assertNotNull(update);
            assertNotNull(find(update.getWindow().getDecorView(), (String) latest.get("title")));
        } finally {
            latest.put("appCode", code);
            if (update != null) {
                // Dismissed so it is not left showing for later tests that look for the latest
                // dialog.
                update.dismiss();
            }
        }
    }
}
