/*
 * Drives MultiLoverDialogRequest against the stub backend while logged in with a seed token. It
 * first turns on auto renewal for user 10003 and then reads user 10001's lover information. Both
 * replies land in one shared AtomicReference that the test polls.
 */
package cn.v6.multivideo.request;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.multivideo.bean.MultiLoverInfoBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.Backend;

/** A user's lover and the bond's automatic renewal, turned on through the server. */
@RunWith(RobolectricTestRunner.class)
public class MultiLoverDialogRequestTest {

    @BeforeClass
    public static void startBackend() {
        // The returned backend handle is not needed here, because the test checks only the
        // replies.
        Backend.start();
    }

    @Test
    public void turnsOnRenewalAndReadsTheLover() throws Exception {
        Provider.writeEncpass("seed-token-10001");
        MultiLoverDialogRequest request = new MultiLoverDialogRequest();
        AtomicReference<Object> answer = new AtomicReference<>();
        request.setAutoRenewal("10003", "1", new ObserverCancelableImpl<>(callBack(answer)));
        waitFor(() -> answer.get() != null);
        // getAndSet(null) empties the reference, so the next wait lasts until the second reply
        // arrives instead of passing at once on the first one.
        assertEquals("已开启自动续费", answer.getAndSet(null));

        request.getLoverInfo("10001", new ObserverCancelableImpl<>(callBack(answer)));
        waitFor(() -> answer.get() != null);
        MultiLoverInfoBean lover = (MultiLoverInfoBean) answer.get();
        assertEquals("舞蹈小美", lover.getAlias());
        assertEquals("1", lover.getRenewal());
    }

    /**
     * Every outcome is stored in the same reference: the content on success, the throwable on
     * error, or "flag content" for error info. A failure therefore also ends the wait, and the
     * assertion then shows what came back.
     */
    private static <T> RetrofitCallBack<T> callBack(AtomicReference<Object> answer) {
        return new RetrofitCallBack<T>() {
            @Override
            public void onSucceed(T content) {
                answer.set(content);
            }

            @Override
            public void error(Throwable throwable) {
                answer.set(throwable);
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                answer.set(flag + " " + content);
            }
        };
    }
}
