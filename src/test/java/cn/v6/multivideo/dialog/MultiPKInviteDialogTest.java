/*
 * Covers the team PK invitation and MVP dialogs. The first test joins room 20002's chat socket as
 * anchor 10002, shows the invite for anchor 10005, taps invite, and polls the stub state for an
 * invite row from 10002. Two tests swap RxJava's computation scheduler for a TestScheduler so that
 * countdowns move only when the test advances the clock. Those tests stop the activity so its
 * fragment manager has saved state, then check that the dialog still goes away when time runs out.
 * waitFor comes from the login tests.
 */
package cn.v6.multivideo.dialog;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.socketcore.SocketResultInterface;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.bean.MultiPKGameResultBean;
import cn.v6.multivideo.bean.MultiPKInviteMessageBean;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import stubserver.Backend;

/**
 * The team PK between two video-date rooms (nothing in the program opens these dialogs): the
 * invitation shows the other anchor and its invite reaches the server over the room's chat socket; the MVP dialog
 * shows the PK's MVP.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPKInviteDialogTest {

    /**
     * Shared by all tests in the class; the invite test clears its rows in finally.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void theInviteReachesTheServer() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\"}", UserBean.class));
        // Empty callbacks: only the connection matters here.
        ChatSocketService socket = new ChatSocketService("20002", new SocketResultInterface() {
            @Override
            public void dispatchMsg(String socketMessage) {
            }

            @Override
            public void onAuthChange(String auth) {
            }
        });
        socket.start();
        try {
            // The invite can reach the server only once the socket has joined room 20002.
            waitFor(() -> backend.chat.inRoom("20002").size() == 1);
            MultiPKInviteMessageBean.UserEntity other = JsonParseUtils.json2Obj(
                    "{\"uid\":\"10005\",\"alias\":\"阿杰\",\"sex\":\"1\",\"age\":\"26\",\"city\":\"\"}",
                    MultiPKInviteMessageBean.UserEntity.class);
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MultiPKInviteDialog dialog = MultiPKInviteDialog.getInstance(other, false);
            dialog.show(activity.getSupportFragmentManager(), "pk");
            ShadowLooper.idleMainLooper();
            assertEquals("阿杰", text(dialog, R.id.tv_user_name));
            // The entity's city is empty, so the label shows the fallback text instead of a blank.
            assertEquals("未知", text(dialog, R.id.tv_user_location));

            dialog.requireView().findViewById(R.id.tv_invite_btn).performClick();
            waitFor(() -> backend.state.find("multi_pk_invites", "uid", "10002") != null);
            Map<String, Object> invite = backend.state.find("multi_pk_invites", "uid", "10002");
            assertEquals("10005", invite.get("tuid"));
            // The user entity carries only uid 10005, yet the stored invite also names room 20005.
            assertEquals("20005", invite.get("trid"));
            assertFalse(dialog.isAdded());
        } finally {
            backend.state.table("multi_pk_invites").clear();
            socket.stop();
        }
    }

    @Test
    public void theCountdownEndsWhileTheAppIsInTheBackground() {
        MultiPKInviteMessageBean.UserEntity other = JsonParseUtils.json2Obj(
                "{\"uid\":\"10005\",\"alias\":\"阿杰\",\"sex\":\"1\",\"age\":\"26\",\"city\":\"北京\"}",
                MultiPKInviteMessageBean.UserEntity.class);
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler RxJava asks for becomes this test clock, so the countdown
        // moves only on advanceTimeBy; it has to be installed before the dialog subscribes.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            MultiPKInviteDialog dialog = MultiPKInviteDialog.getInstance(other, true);
            dialog.show(controller.get().getSupportFragmentManager(), "pk");
            ShadowLooper.idleMainLooper();
            // The looper is idled after each advance so that work the ticks hand to the main
            // thread runs before the label is read.
            clock.advanceTimeBy(2, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertEquals("团战PK邀请：4s", text(dialog, R.id.tv_count_down_time));

            // the user leaves the app before the five seconds are up; the countdown ends there
            controller.pause().stop();
            // Saved state is the case where a plain dismiss would throw IllegalStateException, and
            // the dialog must still close.
            assertTrue(controller.get().getSupportFragmentManager().isStateSaved());
            // Four more seconds takes the clock, now at six, past the five-second countdown.
            clock.advanceTimeBy(4, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isAdded());
        } finally {
            // Only destroy remains, since the test already paused and stopped the activity; the
            // reset restores RxJava's default schedulers for other tests.
            controller.destroy();
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void theMvpShows() {
        MultiPKGameResultBean result = JsonParseUtils.json2Obj(
                "{\"content\":{\"mvp\":[{\"alias\":\"舞蹈小美\",\"coin\":\"1200\",\"picuser\":\"\"}]}}", MultiPKGameResultBean.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MultiPKMVPDialog dialog = MultiPKMVPDialog.getInstance(result);
        dialog.show(activity.getSupportFragmentManager(), "mvp");
        ShadowLooper.idleMainLooper();
        // The MVP is the first entry of content.mvp, and its alias and coin fill the two labels.
        assertEquals("MVP: 舞蹈小美", text(dialog, R.id.tv_user_name));
        assertEquals("本场贡献 1200 钻", text(dialog, R.id.tv_num));
    }

    @Test
    public void theMvpClosesWhileTheAppIsInTheBackground() {
        MultiPKGameResultBean result = JsonParseUtils.json2Obj(
                "{\"content\":{\"mvp\":[{\"alias\":\"舞蹈小美\",\"coin\":\"1200\",\"picuser\":\"\"}]}}", MultiPKGameResultBean.class);
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            MultiPKMVPDialog dialog = MultiPKMVPDialog.getInstance(result);
            dialog.show(controller.get().getSupportFragmentManager(), "mvp");
            ShadowLooper.idleMainLooper();

            // the user leaves the app before the three seconds are up; the dialog closes there
            controller.pause().stop();
            assertTrue(controller.get().getSupportFragmentManager().isStateSaved());
            // Advancing the full three seconds lets the close timer fire while the state is saved.
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isAdded());
        } finally {
            controller.destroy();
            RxJavaPlugins.reset();
        }
    }

    /**
     * requireView throws until the dialog's view exists, so callers idle the looper after show
     * before reading labels.
     */
    private static String text(androidx.fragment.app.DialogFragment dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }
}
