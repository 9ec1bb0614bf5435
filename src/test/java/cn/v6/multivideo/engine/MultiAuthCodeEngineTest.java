/*
 * Requests an exchange code for user 10001 from the stub backend, then verifies that code twice
 * through the same engine. The first verification must hand the success message to its own
 * callback. The second must reach the failure listener given to the constructor with the server's
 * message, which shows a code cannot be used twice. Each callback writes into an AtomicReference
 * that the test polls, because responses arrive off the test thread.
 */
package cn.v6.multivideo.engine;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.multivideo.bean.MultiAuthCodeBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.Backend;

/** An exchange code from the server is accepted once; a wrong one goes to the failure listener. */
@RunWith(RobolectricTestRunner.class)
public class MultiAuthCodeEngineTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void acceptsItsOwnCodeOnce() throws Exception {
        Provider.writeEncpass("seed-token-10001");
        AtomicReference<String> failed = new AtomicReference<>();
        MultiAuthCodeEngine engine = new MultiAuthCodeEngine(new MultiAuthCodeEngine.OnRequestFailedListener() {
            @Override
            public void error(int errorCode) {
                failed.set(String.valueOf(errorCode));
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                failed.set(msg);
            }
        });
        // Only success is recorded, so a failed request leaves the reference null and the
        // following wait never ends with a code.
        AtomicReference<MultiAuthCodeBean> code = new AtomicReference<>();
        engine.getAuthCode("10001", "seed-token-10001", new MultiAuthCodeEngine.GetAuthCodeCallBack() {
            @Override
            public void success(MultiAuthCodeBean authCodeBean) {
                code.set(authCodeBean);
            }

            @Override
            public void error(int errorCode) {
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
            }
        });
        waitFor(() -> code.get() != null);
        AtomicReference<String> verified = new AtomicReference<>();
        engine.verifyAuthCode("10001", "seed-token-10001", code.get().getCode(), verified::set);
        waitFor(() -> verified.get() != null);
        assertEquals("验证成功", verified.get());

        // This time the test waits on the constructor's failure listener. The callback reference
        // still holds the first result, so it could not signal a second answer.
        engine.verifyAuthCode("10001", "seed-token-10001", code.get().getCode(), verified::set);
        waitFor(() -> failed.get() != null);
        assertEquals("兑换码错误或已过期", failed.get());
    }
}
