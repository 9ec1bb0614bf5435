/*
 * Opens the privilege center the way the app does, by its ARouter path, then builds the activity
 * from the intent that navigation started and idles the main looper so its fragments attach.
 * Fragments 0 and 1 of the support manager are the two web tabs. Each one's CommonWebView wraps a
 * WebView whose last loaded URL is read through the Robolectric shadow and then fetched over HTTP
 * to check that the stub backend serves it. The JavaScript bridge registered under
 * ISixWebView.JS_INTERFACE_NAME is taken from the same shadow and called directly, in place of the
 * page's script. Only the first test loads the client configuration before opening the center.
 */
package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.fragment.CustomWebViewFragment;
import cn.v6.garnetro.presenter.GetInfoPresenter;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.v6library.base.SixRoomWebViewJavascript;
import cn.v6.garnetro.v6library.constants.H5Url;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.widgets.phone.CommonWebView;
import cn.v6.garnetro.widgets.phone.EventSharePage;
import cn.v6.garnetro.widgets.phone.ISixWebView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

/**
 * The privilege center opened by its route shows the SVIP page of the server in its first tab and the
 * members' page that the client configuration names in its second, both served;
 * the page's jsEntry("close") reaches the close command, which closes the center through the
 * page's CommonWebView; the page's share shows the share page over the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeCenterActivityTest {

    /**
     * Held for the class so both tests and the URL checks use the same server address.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void showsTheSvipPageAndClosesFromIt() throws Exception {
        // the hall reads the client configuration first; it carries the members' page
        GetInfoPresenter.getInstance().getInfo();
        // The member tab's URL is checked against the backend below, so the test waits until the
        // configuration has stored a non-empty member_center value.
        MeTestSupport.await(() -> !"".equals(LocalKVDataStore.get("member_center", "")));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the started intent instead of launching it, so the activity is built
        // from that intent next and gets the route's extras.
        ARouter.getInstance().build("/garnetro/privilege_center").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PrivilegeCenterActivity activity = Robolectric.buildActivity(PrivilegeCenterActivity.class, intent).setup().get();
        // Runs posted work so the tabs' fragments and their page loads are in place before the
        // manager is read.
        ShadowLooper.idleMainLooper();

        CustomWebViewFragment svip = (CustomWebViewFragment) activity.getSupportFragmentManager().getFragments().get(0);
        WebView page = (WebView) ((CommonWebView) svip.getView()).getSixRoomWebView().getWebView();
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL must be the SVIP address with a query appended; the next check shows that this
        // address points at the stub backend.
        assertTrue(url, url.startsWith(H5Url.H5_SVIP_URL + "?"));
        assertTrue(url, url.startsWith(backend.url()));
        // A real request proves the page is served, not only named.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        CustomWebViewFragment member = (CustomWebViewFragment) activity.getSupportFragmentManager().getFragments().get(1);
        String memberUrl = shadowOf((WebView) ((CommonWebView) member.getView()).getSixRoomWebView().getWebView()).getLastLoadedUrl();
        assertTrue(memberUrl, memberUrl.startsWith(backend.url() + "/h5/privilege/member.html"));
        assertEquals(200, ((HttpURLConnection) new URL(memberUrl).openConnection()).getResponseCode());

        SixRoomWebViewJavascript js = (SixRoomWebViewJavascript) shadowOf(page).getJavascriptInterface(ISixWebView.JS_INTERFACE_NAME);
        // The JSON names the close method and its params; the returned JSON string is checked
        // after the looper runs the posted close.
        String result = js.jsEntry("{\"method\":\"close\",\"param\":{\"eventName\":\"svip\",\"closeType\":\"2\"}}");
        ShadowLooper.idleMainLooper();
        // A flag of 0 is the answer the test expects from the bridge.
        assertEquals("0", new JSONObject(result).getString("flag"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePagesShareShowsOverTheTabs() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/garnetro/privilege_center").navigation(app);
        PrivilegeCenterActivity activity = Robolectric.buildActivity(PrivilegeCenterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        CustomWebViewFragment svip = (CustomWebViewFragment) activity.getSupportFragmentManager().getFragments().get(0);
        WebView page = (WebView) ((CommonWebView) svip.getView()).getSixRoomWebView().getWebView();
        SixRoomWebViewJavascript js = (SixRoomWebViewJavascript) shadowOf(page).getJavascriptInterface(ISixWebView.JS_INTERFACE_NAME);

        // The share URL is only data for the share page; nothing loads it.
        js.showShareDialog("{\"title\":\"SVIP\",\"url\":\"https://h5.example/svip.html\"}");
        ShadowLooper.idleMainLooper();
        // The share page is placed in fl_share_page over the tabs; it must be visible and hold an
        // EventSharePage as its first child.
        ViewGroup sharePage = activity.findViewById(R.id.fl_share_page);
        assertEquals(View.VISIBLE, sharePage.getVisibility());
        assertTrue(sharePage.getChildAt(0) instanceof EventSharePage);
    }
}
