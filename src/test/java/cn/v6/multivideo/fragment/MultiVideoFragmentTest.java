/*
 * Opens room 20002 as user 10001 through IntentUtils.startVideoLoveActivity, after blanking the
 * room's template in the stub backend's table. A subscriber on the TCP bus for message 3392 raises
 * a flag once the team PK state reaches the client. An RxJava error handler collects any
 * undelivered errors. The test then checks that the page has no current video fragment and that no
 * errors were collected. The finally block disposes the subscriber, drops the handler and puts the
 * original template back, because the room row is shared with other tests.
 */
package cn.v6.multivideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.v6.garnetro.R;
import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.RoomControlActivity;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import stubserver.Backend;

/**
 * The video-date room: a room whose info has no video template shows no template page, and the team PK state that
 * the room asks for after the socket's entry check is still taken without an error.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiVideoFragmentTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void aRoomWithoutTemplateTakesTheTeamPkState() throws Exception {
        // The row is the backend's live map, so writing into it changes what the server answers.
        // The original template is kept so it can be restored.
        Map<String, Object> room = backend.state.find("multi_rooms", "rid", "20002");
        Object template = room.get("template");
        List<Throwable> errors = new ArrayList<>();
        // A one-element array lets the lambda set the flag, since lambdas capture only effectively
        // final locals.
        boolean[] answered = {false};
        // The subscription is made before the room opens, so an early 3392 message is not missed.
        Disposable pkState = TcpPipeBus.getInstance().filterObservable(List.of(3392)).subscribe(msg -> answered[0] = true);
        ActivityController<RoomControlActivity> viewer = null;
        try {
            RxJavaPlugins.setErrorHandler(errors::add);
            room.put("template", "");
            Provider.writeEncpass("seed-token-10001");
            UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\"}", UserBean.class));
            Application app = RuntimeEnvironment.getApplication();
            IntentUtils.startVideoLoveActivity("20002", "10002", false, false);
            // Under Robolectric the start call only records the intent. The test takes that intent
            // and builds the activity from it itself.
            LoginActivityTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent intent = shadowOf(app).getNextStartedActivity();
            viewer = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
            RoomControlActivity activity = viewer.get();
            LoginActivityTest.waitFor(() -> answered[0]);
            assertTrue(answered[0]);
            MultiVideoFragment page = (MultiVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.room_content);
            assertEquals(null, page.mCurVideoFragment);
            assertEquals(List.of(), errors);
        } finally {
            if (viewer != null) {
                viewer.pause().stop().destroy();
            }
            pkState.dispose();
            // Passing null brings back RxJava's default handling of undelivered errors.
            RxJavaPlugins.setErrorHandler(null);
            room.put("template", template);
        }
    }
}
