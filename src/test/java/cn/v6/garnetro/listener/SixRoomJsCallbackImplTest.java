/*
 * Drives the close command through SixRoomWebViewJavascript.jsEntry, with a SixRoomJsCallbackImpl
 * tied to one activity. The first call closes a popup proxied under the event's URL. After the
 * activity is finished, a second identical call must leave a fresh popup showing, so the test
 * expects closes to stop once the callback's activity is finishing.
 */
package cn.v6.garnetro.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.popevent.CloseActivitiesProxy;
import cn.v6.garnetro.v6library.base.SixRoomWebViewJavascript;

@RunWith(RobolectricTestRunner.class)
public class SixRoomJsCallbackImplTest {

    /**
     * A page's jsEntry("close") in an H5 screen reaches the close command the Application
     * registered, through the screen's SixRoomJsCallbackImpl, and closes the page's event popup.
     */
    @Test
    public void pageJsEntryCloseReachesTheCloseCommand() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog popup = new Dialog(activity);
        popup.show();
        new CloseActivitiesProxy(popup, "https://h5.example/event/lottery2026.html");
        // The callback holds this activity, which the second half of the test finishes.
        SixRoomWebViewJavascript js = new SixRoomWebViewJavascript(new SixRoomJsCallbackImpl(activity), null);

        // Unlike the dispatcher tests, this entry has no "extra" block, so it carries no
        // webViewId.
        String result = js.jsEntry("{\"method\":\"close\",\"param\":{\"eventName\":\"lottery2026\",\"closeType\":\"2\"}}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0", new JSONObject(result).getString("flag"));
        assertFalse(popup.isShowing());

        // Finishing the activity first is the only difference from the call above, and it is what
        // keeps the next popup open.
        activity.finish();
        Dialog next = new Dialog(activity);
        next.show();
        new CloseActivitiesProxy(next, "https://h5.example/event/lottery2026.html");
        js.jsEntry("{\"method\":\"close\",\"param\":{\"eventName\":\"lottery2026\",\"closeType\":\"2\"}}");
        // Drains the main looper so that any close that was posted would already have run before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next.isShowing());
    }
}
