/*
 * Follows a live alert from the socket to the hall against the stub backend. A user is logged in,
 * and a page coming back to the front asks for AlertService. A type 1 message pushed to that user
 * posts a notification, and the confirm page that notification opens forwards the alert's room to
 * the hall. The user and session are seeded once for the class.
 */
package cn.v6.garnetro.service;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.v6.garnetro.ui.phone.ConfirmActivity;
import cn.v6.garnetro.user.MeTestSupport;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;
import stubserver.SocketServer;

@RunWith(RobolectricTestRunner.class)
public class AlertServiceTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        // User 11801 owns room 21801 and holds the session token seed-token-11801; the test logs
        // in as this pair.
        backend.state.insert("users", "uid", "11801", "rid", "21801", "alias", "等开播的人", "coin6", "0", "wealth", "0", "picuser", "");
        backend.state.insert("sessions", "encpass", "seed-token-11801", "uid", "11801");
    }

    /** A live alert pushed to the logged-in user shows "开播提醒", and tapping it hands the room to the hall. */
    @Test
    public void pushedLiveAlertShowsAndOpensTheRoomPrompt() throws Exception {
        MeTestSupport.login("11801", "21801");
        // a page coming back to the front starts the service
        Robolectric.buildActivity(cn.v6.garnetro.ui.phone.OnlineServiceWebActivity.class).setup().stop().restart();
        // Robolectric only records a started service, so this checks the start request, and the
        // service is created and started by hand below.
        assertEquals(AlertService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(AlertService.class).create().startCommand(0, 1);
        Map<String, Object> custom = new LinkedHashMap<>();
        custom.put("type", 1);
        custom.put("uid", "11802");
        custom.put("rid", "21802");
        Map<String, Object> alert = new LinkedHashMap<>();
        alert.put("content", "你关注的小明开播了");
        alert.put("custom", custom);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The push is sent again on every try, since the service may not be listening yet when the
        // first one goes out.
        waitFor(() -> {
            backend.im.toUser("11801", SocketServer.message(1, alert));
            // Id 21802 is the rid from the message's custom part, so the notification is expected
            // to be keyed by room.
            return shadowOf(manager).getNotification(21802) != null;
        });
        Notification shown = shadowOf(manager).getNotification(21802);
        assertNotNull(shown);
        assertEquals("开播提醒", shadowOf(shown).getContentTitle().toString());
        assertEquals("你关注的小明开播了", shadowOf(shown).getContentText().toString());

        // Replays the pending intent's saved intent into ConfirmActivity, as a tap on the
        // notification would.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, opened).setup().get();
        Intent hall = shadowOf(confirm).getNextStartedActivity();
        assertEquals("cn.v6.garnetro.ui.phone.HallActivity", hall.getComponent().getClassName());
        assertEquals("alert_play", hall.getBundleExtra("data").getString("tag"));
        assertEquals("21802", hall.getBundleExtra("data").getString("rid"));
    }
}
