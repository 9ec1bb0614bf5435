/*
 * Drives the expanded banner activity under Robolectric with an "eventurl" extra and checks how
 * its web view's client treats navigations. Each test builds the activity and idles the main
 * looper so work posted during setup runs. It then reaches the platform WebView inside
 * HFCommonWebView and calls that view's WebViewClient.shouldOverrideUrlLoading directly with
 * hand-built requests. The first test checks that the close button goes from gone to visible after
 * the page moves to another address. The second checks that a .pdf link is passed to a view intent
 * and that a pay-scheme link raises a toast.
 */
package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.widgets.phone.HFCommonWebView;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The expanded room banner loads its event page; once the page goes on to another address, its
 * close button shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomBannerExpandH5ActivityTest {

    @Test
    public void loadsTheEventAndShowsCloseOnceThePageMoves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomBannerExpandH5Activity.class)
                .putExtra("eventurl", "https://h5.example/event/banner.html");
        RoomBannerExpandH5Activity activity = Robolectric.buildActivity(RoomBannerExpandH5Activity.class, intent).setup().get();
        // Idling runs what setup posted to the main looper, so the assertion on the last loaded
        // URL sees the event page load.
        ShadowLooper.idleMainLooper();
        HFCommonWebView webView = activity.findViewById(R.id.common_webview);
        WebView page = (WebView) webView.getSixRoomWebView().getWebView();
        assertEquals("https://h5.example/event/banner.html", shadowOf(page).getLastLoadedUrl());
        // The close button starts gone, and this is the state that the navigation below must
        // change.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_close).getVisibility());

        // The client is called as the web view would call it for a main-frame, user-gestured GET
        // to a new address; its return value is not checked, only the close button's visibility
        // afterwards.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://h5.example/event/next.html"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void aPdfLinkOpensAViewerAndAPayLinkStillAsksForWeChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomBannerExpandH5Activity.class)
                .putExtra("eventurl", "https://h5.example/event/banner.html");
        RoomBannerExpandH5Activity activity = Robolectric.buildActivity(RoomBannerExpandH5Activity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        WebView page = (WebView) ((HFCommonWebView) activity.findViewById(R.id.common_webview)).getSixRoomWebView().getWebView();

        // True means the client took the .pdf link itself instead of letting the page load it; the
        // next started intent is the viewer that it launched, carrying the same address as its
        // data.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request("https://h5.example/event/rules.pdf")));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https://h5.example/event/rules.pdf", viewer.getDataString());

        // The return value is ignored here, and only the latest toast's text shows how the client
        // answered a pay-scheme link.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request("weixin://wap/pay?prepayid=1"));
        assertEquals("请安装微信！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a main-frame, non-redirect, gesture-carrying GET request with no headers for the
     * given URL, so the calls above differ only in their address.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
