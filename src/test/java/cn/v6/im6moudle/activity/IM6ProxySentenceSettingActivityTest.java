/*
 * Checks that a proxy welcome message saved on its settings screen is stored trimmed on the stub
 * server and is shown when the screen opens again. The test seeds a user, a session and a local
 * user bean, opens the screen through its ARouter path and saves padded text. It then reads the
 * server's im_settings row and opens the screen a second time. The stub backend is started once
 * for the class, and every test ends by logging out.
 */
package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.im6moudle.R;

import java.util.concurrent.TimeUnit;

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
 * The proxy welcome message (/im6/im_6_proxy_sentence_setting): a saved message is the one the
 * server keeps, and the screen opened again shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class IM6ProxySentenceSettingActivityTest {
    /**
     * One stub server, started once in startBackend, serves every test of this class, so its rows
     * outlive a single test.
     */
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
    public void savedSentenceIsKeptAndShownAgain() {
        // The user row, a session written as the encrypted pass, and the user bean together make
        // the app act as user 10781; the session is created from the row inserted first.
        backend.state.insert("users", "uid", "10781", "rid", "20781", "alias", "代理用户");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10781"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10781\",\"rid\":\"20781\"}", UserBean.class));

        IM6ProxySentenceSettingActivity page = open();
        ((EditText) page.findViewById(R.id.et_sentence_setting)).setText("  欢迎来到我的房间 ");
        page.findViewById(R.id.titlebar_right).performClick();
        // the screen closes 100 ms after the keyboard is asked to hide
        await(() -> {
            // Each poll moves the main looper's clock 100 ms ahead, so the delayed close can run;
            // without it the clock would never reach the close.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // await keeps polling while the supplier returns null, so null here means not yet.
            return page.isFinishing() ? true : null;
        });
        assertEquals("欢迎来到我的房间", backend.state.find("im_settings", "uid", "10781").get("proxyWelcomeMsg"));

        IM6ProxySentenceSettingActivity again = open();
        EditText input = again.findViewById(R.id.et_sentence_setting);
        // The reopened screen fills its field after loading, so the field is polled until it is
        // non-empty before comparing.
        await(() -> input.getText().length() > 0 ? true : null);
        assertEquals("欢迎来到我的房间", input.getText().toString());
    }

    /**
     * Goes through the ARouter path from a plain host activity and builds the screen from the
     * intent it started, so the route's registration is tested along with the screen.
     */
    private static IM6ProxySentenceSettingActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/im6/im_6_proxy_sentence_setting").navigation(from);
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        return Robolectric.buildActivity(IM6ProxySentenceSettingActivity.class, intent).setup().get();
    }
}
