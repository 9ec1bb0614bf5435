/*
 * A Robolectric test opens the rename page directly, with the group id as the key_group_gid extra.
 * It clicks the title bar's right button twice, first with the name field empty and then with a
 * new name. It reads the map that insert returned, so it counts on the server's rename changing
 * that same row. waitFor polls the page's finishing state before the second check.
 */
package cn.v6.im6moudle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

/**
 * Renaming a group: the owner's new name replaces the one the server keeps and the screen closes;
 * an empty name sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class IM6GroupNameActivityTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void logout() {
        HandleErrorUtils.logout();
    }

    @Test
    public void ownerRenamesTheGroupAndAnEmptyNameSendsNothing() throws Exception {
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        Map<String, Object> group = backend.state.insert("groups", "gid", "30101", "owner", "10001", "alias", "六间房粉丝群");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IM6GroupNameActivity.class)
                .putExtra("key_group_gid", "30101");
        IM6GroupNameActivity activity = Robolectric.buildActivity(IM6GroupNameActivity.class, intent).setup().get();

        activity.findViewById(R.id.titlebar_right).performClick();
        // Idling runs anything the empty-name click posted, so the unchanged alias is checked only
        // after any request would have gone out.
        ShadowLooper.idleMainLooper();
        assertEquals("六间房粉丝群", group.get("alias"));

        ((EditText) activity.findViewById(R.id.et_group_name)).setText("周末开黑群");
        activity.findViewById(R.id.titlebar_right).performClick();
        // The page finishing marks the rename as done.
        waitFor(activity::isFinishing);
        assertEquals("周末开黑群", group.get("alias"));
    }

    /**
     * The loop polls up to 500 times, idling the main looper and sleeping 10 ms each round, so it
     * waits about 5000 ms plus idle time at most. The closing assert fails the test if the
     * condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
