/*
 * The drawer is fetched through its ARouter route with the page URL as an argument and shown on a
 * plain FragmentActivity. The test then inspects its WebView through Robolectric's shadow. Page
 * loading is finished by hand, and the page's JavaScript bridge object is called directly with a
 * close command. The last checks confirm that the fragment has left the activity's fragment
 * manager.
 */
package cn.v6.garnetro.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.SixRoomWebViewJavascript;
import cn.v6.garnetro.widgets.phone.ISixWebView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Backend;

/**
 * The H5 drawer opened by its route loads its page as a "drawer" web view, and the page's
 * jsEntry("close") reaches the close command, which closes the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class V6H5DrawerDialogFragmentTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void loadsItsPageAndClosesFromIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This puts the application into ARouter's internal static context field by reflection
        // before the route is built.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The a-drawerheight query parameter stays part of the URL, and the load check below
        // expects the URL back unchanged.
        String url = backend.url() + "/h5/drawer/task.html?a-drawerheight=0.8";
        V6H5DrawerDialogFragment drawer = (V6H5DrawerDialogFragment) ARouter.getInstance()
                .build("/garnetro/v6_h5_drawer_dialog_fragment").withString(V6H5DrawerDialogFragment.KEY_URL, url).navigation();
        drawer.showSafe(activity.getSupportFragmentManager(), V6H5DrawerDialogFragment.TAG);
        // Idling the main looper lets the fragment transaction from showSafe run, so the drawer's
        // views and web view exist.
        ShadowLooper.idleMainLooper();

        WebView page = (WebView) drawer.webView.getSixRoomWebView().getWebView();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView does not fetch pages or call its client by itself, so
        // onPageFinished is called here to reach the loaded state.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.GONE, drawer.getView().findViewById(R.id.layout_error).getVisibility());

        // The bridge object is looked up under the name the web view registers it with, which
        // gives direct access to jsEntry.
        SixRoomWebViewJavascript js = (SixRoomWebViewJavascript) shadowOf(page).getJavascriptInterface(ISixWebView.JS_INTERFACE_NAME);
        assertEquals("drawer", js.callback.getWebViewType());
        String result = js.jsEntry("{\"method\":\"close\",\"param\":{}}");
        // The idle lets any work the close command posted to the main looper run before the
        // drawer's removal is checked.
        ShadowLooper.idleMainLooper();
        // The flag value of 0 in the JSON that jsEntry returns is the success answer for the close
        // method.
        assertEquals("0", new JSONObject(result).getString("flag"));
        assertFalse(drawer.isAdded());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
