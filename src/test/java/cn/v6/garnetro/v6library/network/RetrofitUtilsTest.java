/*
 * Tests the request path through RetrofitUtils from both ends. UserInfoEngine is called with a
 * valid token and with an invalid one, and each callback adds its result to a shared list. A raw
 * Retrofit call to a closed port must end in the error callback. The shared await pumps the main
 * looper until exactly one result appears, so each call is checked on its own.
 */
package cn.v6.garnetro.v6library.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

/**
 * The request path: an engine posts its padapi operation through RetrofitUtils to the backend
 * stand-in, and the answer reaches the engine's callback on the main thread as a bean, as the
 * server's error flag, or as a network error.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilsTest {

    @BeforeClass
    public static void startBackend() {
        Backend backend = Backend.start();
        // The Backend has to be up before UrlStrs is read; if SERVER does not match its url, the
        // requests below would go elsewhere.
        assertEquals("the backend must start before the app reads UrlStrs", backend.url(), UrlStrs.SERVER);
    }

    @Test
    public void answerReachesTheCallerAsBeanOrErrorFlag() {
        List<Object> results = new ArrayList<>();
        UserInfoEngine engine = new UserInfoEngine(new UserInfoEngine.CallBack() {
            @Override
            public void handleInfo(UserBean userBean) {
                // The bean must be delivered on the main looper, not on the network thread.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                results.add(userBean);
            }

            @Override
            public void error(int errorCode) {
                // The bare int code is recorded, so an unexpected error fails the cast or the
                // equality check below.
                results.add(errorCode);
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                results.add(errorCode + ":" + errorMsg);
            }
        });

        engine.getUserInfo("seed-token-10001", "10001");
        UserBean user = (UserBean) await(results);
        assertEquals("10001", user.getId());
        assertEquals("六间房用户", user.getAlias());

        // An unknown token gets the server's error flag, which reaches the caller as code:message,
        // here 203 with its text.
        engine.getUserInfo("not-a-token", "");
        assertEquals("203:登录已失效，请重新登录", await(results));
    }

    @Test
    public void unreachableServerIsANetworkError() {
        // onSucceed and handleErrorInfo throw if they are reached, so only a transport error can
        // pass; the call goes through rxSchedulerHelperMain just like the engines' requests.
        List<Throwable> errors = new ArrayList<>();
        // nothing listens on port 1
        RetrofitUtils.getAsyncRetrofit("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":1/")
                .create(ProbeApi.class).probe("coop-mobile-getUserInfo.php")
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new cn.v6.garnetro.v6library.interfaces.RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String s) {
                        throw new AssertionError("answered: " + s);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        errors.add(throwable);
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                        throw new AssertionError("flag " + flag);
                    }
                }));
        assertNotNull(await(errors));
    }

    /**
     * A minimal GET on index.php with a padapi query, just enough to push a request through the
     * same Retrofit and Rx path.
     */
    interface ProbeApi {
        @retrofit2.http.GET("index.php")
        io.reactivex.Observable<cn.v6.garnetro.v6library.bean.HttpContentBean<String>> probe(
                @retrofit2.http.Query("padapi") String padapi);
    }

    /** runs the main looper until a result arrives, and takes it */
    static <T> T await(List<T> results) {
        // Up to 500 rounds of about 10 ms each, roughly five seconds in all, idling the main
        // looper each round so that posted callbacks run.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Exactly one result must arrive; removing it empties the list for the next call.
        assertEquals(1, results.size());
        return results.remove(0);
    }
}
