/*
 * Logs in, opens MutiChangeInfoActivity through the "/multi/chang_info" route, and waits for the
 * server's profile to fill the alias field. It then picks female, types a height, confirms through
 * the title bar's right button, and waits for the screen to close. Finally it checks the success
 * toast and the stored profile row. A local waitFor drives the polling.
 */
package cn.v6.multivideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/**
 * The video-date basic info, opened by its route: it shows the user's info from the server, and
 * the chosen sex and the height typed in reach the server when confirmed, which closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MutiChangeInfoActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void confirmedInfoReachesTheServer() {
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/multi/chang_info").navigation(app);
        // Read at once, without polling, so this route is expected to start the activity
        // synchronously.
        Intent intent = shadowOf(app).getNextStartedActivity();
        MutiChangeInfoActivity activity = Robolectric.buildActivity(MutiChangeInfoActivity.class, intent).setup().get();
        EditText alias = activity.findViewById(R.id.et_info_alias);
        // Waiting for the alias loaded from the server ensures that the info request finished
        // before the edits, so the loaded data cannot overwrite them.
        waitFor(() -> "六间房用户".equals(alias.getText().toString()));

        // Choosing female is expected to be stored as sex "2".
        activity.findViewById(R.id.tv_info_female).performClick();
        ((EditText) activity.findViewById(R.id.et_info_height)).setText("165");
        activity.getTitleBarRight().performClick();
        // The activity finishes only after the server accepted the change, so this wait also waits
        // for the save.
        waitFor(activity::isFinishing);

        assertEquals("资料修改成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> profile = backend.state.find("multi_profiles", "uid", "10001");
        assertEquals("2", profile.get("sex"));
        assertEquals("165", profile.get("height"));
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 seconds, running the main looper each
     * round, then asserts the condition, so a timeout fails there. An interrupted sleep becomes an
     * AssertionError.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
