/*
 * Follows the service center from the login page to the online service page. The test captures the
 * intent that IntentUtils starts from a bare login activity and builds
 * ServiceCenterFragmentActivity from it. It takes the Flutter fragment's Dart executor and
 * delivers an "onlineCustomer" call, as the Dart side would, with a service address as its
 * argument. It then builds the activity this starts and checks the page's title and the URL its
 * web view loaded.
 */
package cn.v6.garnetro.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.OnlineServiceWebActivity;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The service center (a Flutter page) opened from the login page: the Dart side's
 * "onlineCustomer" call opens the online service's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCenterFragmentActivityTest {

    @Test
    public void dartSideOpensTheOnlineService() {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric records the started intent instead of launching it; the next line reads it
        // back.
        IntentUtils.goToServiceCenterActivity(login, "login");
        Intent intent = shadowOf(login).getNextStartedActivity();
        ServiceCenterFragmentActivity center = Robolectric.buildActivity(ServiceCenterFragmentActivity.class, intent).setup().get();
        Fragment fragment = center.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);

        // Delivers the call on the flutter.necessary.parameters channel and returns whether a
        // handler took it. The result callbacks do nothing, because the outcome is checked through
        // the started activity.
        boolean handled = ((FlutterFragment) fragment).getFlutterEngine().getDartExecutor().handleCallFromDart(
                "flutter.necessary.parameters", new MethodCall("onlineCustomer", "https://kefu.example/chat?uid=7"),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                    }

                    @Override
                    public void notImplemented() {
                    }
                });
        assertTrue(handled);

        // The activity the call started, built from its intent so the page's own setup runs.
        Intent online = shadowOf(center).getNextStartedActivity();
        OnlineServiceWebActivity page = Robolectric.buildActivity(OnlineServiceWebActivity.class, online).setup().get();
        assertEquals("客服", ((TextView) page.findViewById(R.id.titlebar_title)).getText().toString());
        WebView web = page.findViewById(R.id.online_service_web);
        // The web view must have loaded exactly the address passed as the call's argument.
        assertEquals("https://kefu.example/chat?uid=7", shadowOf(web).getLastLoadedUrl());
    }
}
