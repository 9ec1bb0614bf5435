/*
 * Checks one bridge call from end to end. A web view is built with SixWebViewCreateProvider and no
 * lifecycle, and the HBridge registered on it is invoked directly with setCenterWebviewHeight. The
 * test expects exactly one CenterWebViewHeightEvent on the bus with the parsed height. It also
 * expects the answer to reach the named callback, onHeight, with flag "0".
 */
package cn.v6.garnetro.hfbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import cn.v6.garnetro.event.CenterWebViewHeightEvent;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.widgets.phone.HFCommonWebView;

import com.common.bus.V6RxBus;
import com.huafang.web.core.bridge.HBridge;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A page's bridge call (window.hfBridge) reaches its hfbridge method, and the method's result
 * goes back to the callback the page named.
 */
@RunWith(RobolectricTestRunner.class)
public class SixWebViewCreateProviderTest {

    @Test
    public void aBridgeCallReachesItsMethodAndAnswersThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HFCommonWebView webView = new HFCommonWebView(activity);
        // Passes null where AppBridgeMethodsTest passes the activity's lifecycle; this call still
        // goes through.
        webView.setWebViewCreateProvider(new SixWebViewCreateProvider(null, false, new SixRoomJsCallbackImpl(activity)));
        ShadowLooper.idleMainLooper();
        WebView page = (WebView) webView.getSixRoomWebView().getWebView();
        List<CenterWebViewHeightEvent> events = new ArrayList<>();
        // Collects the height events posted while the call runs; it is disposed before the
        // asserts.
        Disposable d = V6RxBus.INSTANCE.toObservable("test", CenterWebViewHeightEvent.class).subscribe(events::add);

        HBridge bridge = (HBridge) shadowOf(page).getJavascriptInterface(HBridge.JS_INTERFACE_NAME);
        // The height arrives as the JSON string "120.5" and must come out as a number.
        bridge.invoke("setCenterWebviewHeight", "{\"height\":\"120.5\"}", "onHeight");
        ShadowLooper.idleMainLooper();
        d.dispose();

        assertEquals(1, events.size());
        // A delta of 0 demands an exact match; 120.5 is exactly representable as a float, so
        // parsing gives exactly 120.5f.
        assertEquals(120.5f, events.get(0).getHeight(), 0f);
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // The answer calls window.cn6web.onHeight with flag "0" inside the quoted result.
        assertTrue(js, js.startsWith("window.cn6web.onHeight(") && js.contains("\\\"flag\\\":\\\"0\\\""));
    }
}
