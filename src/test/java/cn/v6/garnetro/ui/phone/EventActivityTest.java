/*
 * Loads the discover page, polls until a known news row is laid out, and clicks it to open the
 * event page. The started intent is built into EventActivity. Its web view is checked for the news
 * link resolved against the backend's URL, and for the JS bridge registered under the app's
 * interface name. Calling the bridge's close command must answer flag "0" and finish the activity.
 */
package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.hall.FindFragment;
import cn.v6.garnetro.v6library.base.SixRoomWebViewJavascript;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.widgets.phone.CommonWebView;
import cn.v6.garnetro.widgets.phone.ISixWebView;

import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

/**
 * A news item of the discover page opens the event page, which loads the server's relative link on
 * the H5 host and carries the program's JS bridge: the page's jsEntry("close") closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    /**
     * Kept for its URL, which the relative news link is expected to be resolved against.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void newsOpensItsPageWhoseCommandsReachTheProgram() throws Exception {
        FragmentActivity hall = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        hall.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
        View news = null;
        // Polls up to 300 times, about 10 ms apart, idling the main looper each time so responses
        // posted to it are delivered.
        for (int i = 0; i < 300 && news == null; i++) {
            ShadowLooper.idleMainLooper();
            // Null until the fragment's view is built. The list then stays empty until the data
            // arrives.
            SixRoomPullToRefreshRecyclerView root = hall.findViewById(R.id.rl_find_root);
            RecyclerView list = root == null ? null : root.getRefreshableView();
            if (list != null && list.getAdapter().getItemCount() > 0) {
                // A tall 8000 px layout binds enough rows for the news item to be among them.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 8000);
                for (int j = 0; j < list.getChildCount(); j++) {
                    ViewGroup row = (ViewGroup) list.getChildAt(j);
                    if ("六间房年度盛典开启报名".contentEquals(((TextView) row.findViewById(R.id.tv_find_title)).getText())) {
                        news = row;
                    }
                }
            }
            Thread.sleep(10);
        }
        FreshTapGuard.reset();
        // If the row never appeared, news is still null and the test fails here.
        news.performClick();
        Intent intent = shadowOf(hall).getNextStartedActivity();
        EventActivity event = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        CommonWebView page = event.findViewById(R.id.event_webview);
        WebView web = (WebView) page.getSixRoomWebView().getWebView();
        // The server sends a relative path; the page must load it on the backend's host.
        assertEquals(backend.url() + "/h5/news/annual.html", shadowOf(web).getLastLoadedUrl());
        SixRoomWebViewJavascript js = (SixRoomWebViewJavascript) shadowOf(web).getJavascriptInterface(ISixWebView.JS_INTERFACE_NAME);
        // The bridge answers synchronously with JSON. The close itself is posted, hence the idle
        // before checking.
        String result = js.jsEntry("{\"method\":\"close\",\"param\":{}}");
        ShadowLooper.idleMainLooper();
        assertEquals("0", new JSONObject(result).getString("flag"));
        assertTrue(event.isFinishing());
    }
}
