package cn.v6.garnetro.user;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.function.Supplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The "me" part's tests: signing in as a seed user of the backend stand-in, and waiting for its
 * answers on the main looper.
 */
public final class MeTestSupport {

    public static void login(String uid, String rid) {
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "seed-token-" + uid);
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"" + uid + "\",\"rid\":\"" + rid + "\"}", UserBean.class));
    }

    /** runs the main looper until the value is there */
    public static <T> T await(Supplier<T> value) {
        for (int i = 0; i < 2000; i++) {
            ShadowLooper.idleMainLooper();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no answer");
    }
}
