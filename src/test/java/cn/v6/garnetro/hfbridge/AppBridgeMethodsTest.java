/*
 * Drives the room-game and talent-video bridge methods the way a web page would. Fixture builds an
 * HFCommonWebView with a SixWebViewCreateProvider on a FragmentActivity and takes the HBridge
 * registered on the underlying WebView. Each test calls invoke with a method name, JSON parameters
 * and a callback name, then runs the looper. It checks the bus event posted, the toast or started
 * activity, and the JavaScript last evaluated to answer the page.
 */
package cn.v6.garnetro.hfbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.event.JavascriptEvent;
import cn.v6.garnetro.widgets.phone.HFCommonWebView;
import cn.v6.smallvideo.activity.SmallVideoRecordActivity;

import com.common.bus.V6RxBus;
import com.huafang.web.core.bridge.HBridge;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The page's room-game and talent-video bridge calls reach their methods through the page's bridge; the
 * talent-video call opens the recorder from the page's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBridgeMethodsTest {

    @Test
    public void openRoomGameHandsTheGameToTheRoom() throws Exception {
        Fixture page = new Fixture();
        List<JavascriptEvent> events = new ArrayList<>();
        // Collects each JavascriptEvent posted during the call, so the game's parameters can be
        // read back.
        Disposable d = V6RxBus.INSTANCE.toObservable("test", JavascriptEvent.class).subscribe(events::add);

        page.bridge.invoke("appOpenRoomGame", "{\"url\":\"https://game.example/g1\",\"game_config\":{\"gid\":\"g1\",\"target\":\"full\"}}", "onGame");
        ShadowLooper.idleMainLooper();
        // Disposed before the asserts, so the subscription does not outlive the test.
        d.dispose();

        assertEquals(1, events.size());
        assertEquals("appOpenRoomGame", events.get(0).getMethod());
        JSONObject game = new JSONObject(events.get(0).getParameters());
        assertEquals("https://game.example/g1", game.getString("url"));
        assertEquals("full", game.getJSONObject("game_config").getString("target"));
        // The answer calls window.cn6web.onGame with the result as a quoted string, which is why
        // the flag "0" appears with escaped quotes.
        assertTrue(page.lastJs(), page.lastJs().startsWith("window.cn6web.onGame(") && page.lastJs().contains("\\\"flag\\\":\\\"0\\\""));
    }

    @Test
    public void talentRecordWaitsForItsResourcesThenOpensTheRecorder() {
        Fixture page = new Fixture();

        // An empty eventUrl must get an answer whose flag is not "0".
        page.bridge.invoke("appTalentRecordVideo", "{\"eventUrl\":\"\"}", "onRecord");
        ShadowLooper.idleMainLooper();
        assertTrue(page.lastJs(), !page.lastJs().contains("\\\"flag\\\":\\\"0\\\""));

        // the first call starts loading the recorder's resources and fails; the page calls again
        page.bridge.invoke("appTalentRecordVideo", "{\"eventUrl\":\"https://event.example/talent\"}", "onRecord");
        ShadowLooper.idleMainLooper();
        assertEquals("录制资源加载中，请稍等重试~", ShadowToast.getTextOfLatestToast());
        // Null means no activity was started by the call that failed.
        assertNull(shadowOf(page.activity).getNextStartedActivity());
        page.bridge.invoke("appTalentRecordVideo", "{\"eventUrl\":\"https://event.example/talent\"}", "onRecord");
        ShadowLooper.idleMainLooper();

        // the page's screen opens the recorder
        Intent recorder = shadowOf(page.activity).getNextStartedActivity();
        // The recorder is started from the fixture's activity, with SmallVideoRecordActivity as
        // its component.
        assertEquals(SmallVideoRecordActivity.class.getName(), recorder.getComponent().getClassName());
        assertTrue(page.lastJs(), page.lastJs().contains("\\\"flag\\\":\\\"0\\\""));
    }

    /**
     * One activity, its web view and the bridge registered on it; each test builds its own.
     */
    private static final class Fixture {
        final FragmentActivity activity;
        final WebView page;
        final HBridge bridge;

        Fixture() {
            activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            HFCommonWebView webView = new HFCommonWebView(activity);
            webView.setWebViewCreateProvider(new SixWebViewCreateProvider(activity.getLifecycle(), false, new SixRoomJsCallbackImpl(activity)));
            // Runs the provider's posted work before the underlying WebView is fetched.
            ShadowLooper.idleMainLooper();
            page = (WebView) webView.getSixRoomWebView().getWebView();
            // The bridge is the object registered on the WebView under HBridge.JS_INTERFACE_NAME,
            // so tests call invoke on it directly.
            bridge = (HBridge) shadowOf(page).getJavascriptInterface(HBridge.JS_INTERFACE_NAME);
        }

        String lastJs() {
            // Each bridge answer is evaluated as JavaScript on the page, so the last evaluated
            // script is the latest answer.
            return shadowOf(page).getLastEvaluatedJavascript();
        }
    }
}
