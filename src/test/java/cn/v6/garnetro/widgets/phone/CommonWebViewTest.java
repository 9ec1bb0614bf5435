package cn.v6.garnetro.widgets.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The server's setting webView_x5_support_version puts a page on the X5 engine (at or above that
 * system version); without it the page is on the system WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewTest {

    @After
    public void clearSetting() {
        LocalKVDataStore.put("webView_x5_support_version", "");
    }

    @Test
    public void theServerSettingChoosesTheEngine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new CommonWebView(activity).getSixRoomWebView() instanceof SixSystemWebView);

        LocalKVDataStore.put("webView_x5_support_version", "21");
        CommonWebView x5 = new CommonWebView(activity);
        assertTrue(x5.getSixRoomWebView() instanceof SixX5WebView);
        x5.showUrl("https://h5.example/x5.html");
        ShadowLooper.idleMainLooper();
        assertEquals("https://h5.example/x5.html", x5.getSixRoomWebView().getUrl());
    }
}
