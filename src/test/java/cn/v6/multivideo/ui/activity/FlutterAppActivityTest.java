/*
 * Logs in, starts FlutterAppActivity through its ARouter route with a route parameter, and builds
 * the activity from the captured intent. It then checks the placeholder text that the page shows
 * for that route. It also dispatches an "initParameters" call straight into the engine's
 * DartExecutor on the "flutter.necessary.parameters" channel, and checks the login map that the
 * page's handler answers with. The user is logged out after each test.
 */
package cn.v6.multivideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/**
 * The Flutter host page, opened by its route, starts the Dart side at the route it was given, and
 * the Dart side's "initParameters" call is answered by the page's own handler with the login.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterAppActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void logout() {
        // Logs out the user that the test logged in, so that later test classes do not start
        // logged in.
        HandleErrorUtils.logout();
    }

    @Test
    public void dartSideGetsTheLoginFromTheHost() throws Exception {
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        Application app = RuntimeEnvironment.getApplication();
        // The route "/talkInfo" travels in the intent under FlutterAppActivity.INIT_PARAMS.
        ARouter.getInstance().build("/flutter/activity").withString(FlutterAppActivity.INIT_PARAMS, "/talkInfo").navigation(app);
        LoginActivityTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null); // past ARouter's interceptors
        // The peek in the wait does not consume the intent, so this call still returns it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        FlutterAppActivity activity = Robolectric.buildActivity(FlutterAppActivity.class, intent).setup().get();
        // The content view is expected to be a single TextView that names the route it was given.
        TextView page = (TextView) shadowOf(activity).getContentView();
        assertEquals("Flutter /talkInfo", page.getText().toString());

        // A one-element array lets the anonymous Result hand back its value; an error code or
        // "notImplemented" stored here would make the map cast or the asserts fail.
        Object[] answer = new Object[1];
        // The answer is read right after this call returns, so the handler must reply
        // synchronously. The returned flag tells whether any handler took the call.
        boolean handled = activity.getFlutterEngine().getDartExecutor().handleCallFromDart(
                "flutter.necessary.parameters", new MethodCall("initParameters", null), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        answer[0] = errorCode;
                    }

                    @Override
                    public void notImplemented() {
                        answer[0] = "notImplemented";
                    }
                });
        assertTrue(handled);
        Map<?, ?> params = (Map<?, ?>) answer[0];
        assertEquals("seed-token-10001", params.get("encpass"));
        assertEquals("10001", params.get("logiuid"));
        // The url must equal the app's login domain constant, while the User-Agent is checked only
        // for being non-empty.
        assertEquals(UrlStrs.DOMAIN_lOGIN, params.get("url"));
        assertTrue(!((String) params.get("User-Agent")).isEmpty());
    }
}
