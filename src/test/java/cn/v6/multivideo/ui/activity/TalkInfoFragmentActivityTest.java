/*
 * Logs in, starts TalkInfoFragmentActivity on "/talkInfo", and finds the TalkInfoFragment in its
 * fragment container. It then sends a "goToChatPage" call, naming a user, into that fragment's
 * Flutter engine. The test checks the chat intent that the activity starts: the user's id and
 * alias go into the data URI's query, and the package is the app's own.
 */
package cn.v6.multivideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.v6.garnetro.R;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.multivideo.ui.fragment.TalkInfoFragment;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class TalkInfoFragmentActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The talk-info Flutter page: Dart's "goToChatPage" opens the private chat with the user it names. */
    @Test
    public void dartOpensTheChatWithTheUser() {
        MeTestSupport.login("10001", "20001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records the intent on the host, and the activity is then built from that
        // intent.
        TalkInfoFragmentActivity.start(host, "/talkInfo");
        TalkInfoFragmentActivity activity = Robolectric.buildActivity(TalkInfoFragmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TalkInfoFragment page = (TalkInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);

        Map<String, String> user = new HashMap<>();
        user.put("uid", "10002");
        user.put("alias", "主播小六");
        // The call is dispatched synchronously; success and error are ignored, and only
        // notImplemented fails the test.
        page.getFlutterEngine().getDartExecutor().handleCallFromDart("flutter.necessary.parameters",
                new MethodCall("goToChatPage", user), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                    }

                    @Override
                    public void notImplemented() {
                        throw new AssertionError("goToChatPage not handled");
                    }
                });

        // The next intent that the activity started is taken to be the chat page.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The uid passed from Dart arrives as the targetId query parameter, and the alias as the
        // title.
        assertEquals("10002", chat.getData().getQueryParameter("targetId"));
        assertEquals("主播小六", chat.getData().getQueryParameter("title"));
        assertEquals(host.getPackageName(), chat.getPackage());
    }
}
