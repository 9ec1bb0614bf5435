/*
 * Checks the feedback page against the stub backend. With a login set, filling both fields and
 * tapping the title bar's right button must, after polling, start DialogActivity and leave a
 * feedbacks row with the user's uid and the entered qq. With only qq filled in, a dialog appears,
 * the page's progress dialog pd is not showing, and no stored row has that qq.
 */
package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.activity.DialogActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

/**
 * Room feedback: what the user writes reaches the server with his QQ and uid; without the text
 * nothing is sent and he is asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SendFeedbackActivityTest {
    /**
     * The backend is shared by both tests and started once for the class.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void feedbackReachesTheServer() throws InterruptedException {
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        SendFeedbackActivity activity = Robolectric.buildActivity(SendFeedbackActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.et_putin_qq)).setText("123456");
        ((EditText) activity.findViewById(R.id.et_putin_feedback)).setText("直播间卡顿");
        FreshTapGuard.reset(); // the page's double-click guard holds another test's tap
        activity.findViewById(R.id.titlebar_right).performClick();

        Intent thanks = null;
        // Polls up to 2000 rounds of 10 ms, about twenty seconds, idling the looper each round so
        // the server's answer can start the thanks screen; getNextStartedActivity removes the
        // intent it returns.
        for (int i = 0; i < 2000 && thanks == null; i++) {
            ShadowLooper.idleMainLooper();
            thanks = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(thanks);
        assertEquals(DialogActivity.class.getName(), thanks.getComponent().getClassName());
        // The row is found by its content, and its uid must match the user bean set above, since
        // the form has no uid field.
        Map<String, Object> row = backend.state.find("feedbacks", "content", "直播间卡顿");
        assertEquals("10001", row.get("uid"));
        assertEquals("123456", row.get("qq"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        SendFeedbackActivity activity = Robolectric.buildActivity(SendFeedbackActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.et_putin_qq)).setText("123456");
        activity.findViewById(R.id.titlebar_right).performClick();
        ShadowLooper.idleMainLooper();

        // The dialog shown without any sending is how the test observes that the page asked for
        // the missing text.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.pd.isShowing());
        assertNull(backend.state.find("feedbacks", "qq", "123456"));
    }
}
