/*
 * Follows a page's "close" call from the dispatcher to the close command. Two dialogs are wrapped
 * in CloseActivitiesProxy under different event URLs, and the call names the event in only one of
 * them. After the main looper drains, only that dialog is dismissed, and a JsCloseEvent carrying
 * the page's webViewId has been posted on V6RxBus.
 */
package cn.v6.garnetro.jscommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.v6.garnetro.event.JsCloseEvent;
import cn.v6.garnetro.popevent.CloseActivitiesProxy;
import com.common.bus.V6RxBus;
import io.reactivex.disposables.Disposable;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JsCommandGeneratorTest {

    /**
     * The Application registers the commands: a page's "close" naming its event closes that
     * event's popup (and only it) and tells the page's web view to close.
     */
    @Test
    public void pageCloseCallReachesTheRegisteredCommandAndClosesItsEventPopup() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog lottery = new Dialog(activity);
        lottery.show();
        Dialog other = new Dialog(activity);
        other.show();
        // The proxies are built only for their effect and are not kept. The eventName in the call
        // matches the page name in this URL but not in the second one.
        new CloseActivitiesProxy(lottery, "https://h5.example/event/lottery2026.html");
        new CloseActivitiesProxy(other, "https://h5.example/event/signin.html");
        List<String> closed = new ArrayList<>();
        // Subscribed before dispatch so the close event for webViewId "12" is captured.
        Disposable d = V6RxBus.INSTANCE.toObservable("test", JsCloseEvent.class)
                .subscribe(e -> closed.add(e.getWebViewId()));

        String result = JsCommandDispatcher.getInstance().executeJsEntry(RuntimeEnvironment.getApplication(),
                "{\"method\":\"close\",\"param\":{\"eventName\":\"lottery2026\",\"closeType\":\"2\"},"
                        + "\"extra\":{\"webViewId\":\"12\",\"webViewType\":\"normal\"}}");
        // Runs any work the command posted to the main thread, so the dismissal is visible to
        // isShowing.
        shadowOf(Looper.getMainLooper()).idle();
        d.dispose();

        assertEquals("0", new JSONObject(result).getString("flag"));
        assertFalse(lottery.isShowing());
        // The second dialog staying open shows that the close matches by event name rather than
        // closing every proxied dialog.
        assertTrue(other.isShowing());
        assertEquals(Collections.singletonList("12"), closed);
    }
}
