package cn.v6.garnetro.user;

import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The personal center's tests: signing in as a seed user of the backend stand-in, waiting for its
 * answers on the main looper, and opening the page that an activity started (by the action's page
 * in the manifest when the intent names an action).
 */
public final class MeTestSupport {

    public static void login(String uid, String rid) {
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "seed-token-" + uid);
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"" + uid + "\",\"rid\":\"" + rid + "\"}", UserBean.class));
    }

    /** as the login does: the logged-in user becomes the server's user info for the token */
    public static void keepServerUserInfo() {
        AtomicReference<UserBean> info = new AtomicReference<>();
        new UserInfoEngine(new UserInfoEngine.UserInfoCallback() {
            @Override
            public void handleInfo(UserBean userBean) {
                info.set(userBean);
            }

            @Override
            public void msgOnError(ErrorBean errorBean) {
            }

            @Override
            public void msgOnException(Throwable e) {
            }
        }).getUserInfo(Provider.readEncpass(), "");
        UserInfoUtils.setUserBean(await(info::get));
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

    /** the next activity that from (an activity or the application) started, built from its intent */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(ContextWrapper from) {
        Intent intent = await(() -> Shadows.shadowOf(from).getNextStartedActivity());
        ResolveInfo page = from.getPackageManager().resolveActivity(intent, 0);
        if (page == null) {
            throw new AssertionError("no page answers " + intent);
        }
        String name = page.activityInfo.name;
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
