/*
 * Exercises the full-screen H5 game screen two ways. First, a JS bridge call opens it through
 * ARouter. The built activity must load the game URL with the app's query parameters appended,
 * keep the screen on, and register its bridge as an "others" web view. Second, the activity is
 * started directly and handed a download link whose fragment names an installed package without a
 * launcher activity. Its WebViewClient must take over the load and start no activity. Both tests
 * point ARouter's static context at the current test's Application before anything navigates.
 */
package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.v6library.base.SixRoomWebViewJavascript;
import cn.v6.garnetro.widgets.phone.HFCommonWebView;
import cn.v6.garnetro.widgets.phone.ISixWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Map;

import stubserver.Backend;

/**
 * A page's appOpenFullScreenUrl (landscape) opens the full-screen game, which loads the game's
 * page with the app's parameters, keeps the screen on and answers the page's JS as an "others"
 * web view.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenH5GameActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void aPageOpensTheGameFullScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter keeps the Application it was first set up with; each test has a new one
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        // A plain activity is enough to back the JS callback that issues the navigation.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String game = backend.url() + "/h5/game/fish.html";
        // The bridge takes a JSON string; landscape is the orientation requested for the game.
        new SixRoomWebViewJavascript(new SixRoomJsCallbackImpl(host), null)
                .appOpenFullScreenUrl("{\"url\":\"" + game + "\",\"orientation\":\"landscape\"}");
        // ARouter hands the start to the Application once its interceptors pass, so the test waits
        // for it there.
        LoginActivityTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null); // past ARouter's interceptors
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FullScreenH5GameActivity.class.getName(), intent.getComponent().getClassName());

        FullScreenH5GameActivity activity = Robolectric.buildActivity(FullScreenH5GameActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        HFCommonWebView webView = activity.findViewById(R.id.common_webview);
        WebView page = (WebView) webView.getSixRoomWebView().getWebView();
        // The game keeps its own URL as prefix, with the app's parameters added as a query
        // starting at av.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(game + "?av="));
        assertTrue(page.getKeepScreenOn());
        SixRoomWebViewJavascript js = (SixRoomWebViewJavascript) shadowOf(page).getJavascriptInterface(ISixWebView.JS_INTERFACE_NAME);
        // The bridge's callback reports the web view type that decides how the page's JS calls are
        // answered.
        assertEquals(SixRoomWebViewJavascript.WEB_VIEW_TYPE_OTHERS, js.callback.getWebViewType());
    }

    @Test
    public void aGameLinkOfAnAppWithoutLauncherKeepsTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reset here too: this test may run first or second, and each has a new Application.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        PackageInfo noLauncher = new PackageInfo();
        noLauncher.packageName = "com.example.nolauncher";
        // The package gets no activities, so it has no launcher activity to open.
        shadowOf(app.getPackageManager()).installPackage(noLauncher);
        String game = backend.url() + "/h5/game/fish.html";
        // eventurl is the extra the activity reads its page URL from, as in the routed intent.
        Intent intent = new Intent(app, FullScreenH5GameActivity.class).putExtra("eventurl", game);
        FullScreenH5GameActivity activity = Robolectric.buildActivity(FullScreenH5GameActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        WebView page = (WebView) ((HFCommonWebView) activity.findViewById(R.id.common_webview)).getSixRoomWebView().getWebView();

        // The fragment after # names the package the link is matched against.
        String link = backend.url() + "/download/fish.apk#com.example.nolauncher";
        // True means the client handled the link itself instead of letting the page navigate.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }));
        // No activity was started for an app that cannot be launched.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
