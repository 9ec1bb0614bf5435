/*
 * Shows the games dialog fragment over a bare FragmentActivity with a game page URL served by the
 * stub backend. It checks that the fragment's web view loaded exactly that URL while the dialog is
 * showing, then clicks the back-to-room view and checks that the dialog no longer shows.
 */
package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.R;
import cn.v6.garnetro.widgets.phone.HFCommonWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

/**
 * The games panel opened with a game page loads that page full screen, and "back to the room" hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGameDialogActivityTest {

    private static Backend backend;

    /**
     * The backend is started once for the class, and the test builds its page URL from
     * backend.url().
     */
    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void loadsTheGameAndHidesOnBackToRoom() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String url = backend.url() + "/h5/game/sud.html";
        RoomGameDialogActivity panel = new RoomGameDialogActivity();
        Bundle args = new Bundle();
        args.putString("LoadUrl", url);
        // PlayUrl is passed as empty, so only LoadUrl is expected in the web view.
        args.putString("PlayUrl", "");
        panel.setArguments(args);
        panel.showSafe(activity.getSupportFragmentManager(), "RoomGameDialogActivity");
        // Idling runs the work posted by showing the panel, so its view and page load exist before
        // getView() below is called.
        ShadowLooper.idleMainLooper();

        HFCommonWebView web = panel.getView().findViewById(R.id.web_game);
        WebView page = (WebView) web.getSixRoomWebView().getWebView();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(panel.getDialog().isShowing());

        panel.getView().findViewById(R.id.tv_back_room).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(panel.getDialog().isShowing());
    }
}
