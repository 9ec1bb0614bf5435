/*
 * Fetches the logged-in user's unwatched small-video count, saves it to LocalKVDataStore and
 * broadcasts SmallVideoUnreadEvent. One shared instance builds a Retrofit call per request. The
 * POST runs on the io scheduler and the reply is handled on the main thread. The event is built
 * without the count, and nothing is returned to the caller.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.event.SmallVideoUnreadEvent;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 关注的人发布的、还没看过的小视频数（video-getUnreadCount.php）：存进本地后发出 SmallVideoUnreadEvent
 */
public class SmallVideoUnreadCountEngine {

    private static final String TAG = "SmallVideoUnreadCount";

    private static final SmallVideoUnreadCountEngine instance = new SmallVideoUnreadCountEngine();

    /**
     * The action name travels in the padapi query parameter of index.php, while the credentials go
     * in the url-encoded form body.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> getUnreadCount(@Query("padapi") String padapi,
                                                           @FieldMap Map<String, String> params);
    }

    public static SmallVideoUnreadCountEngine getInstance() {
        return instance;
    }

    public void getSmallVideoUnreadCount() {
        // Logged-out users send no request, so the stored count keeps its previous value.
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        // Errors are only logged, which leaves the stored count untouched and sends no event.
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getUnreadCount("video-getUnreadCount.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if ("001".equals(bean.getFlag())) {
                        // Only flag 001 stores the content, converted to an int, and fires the
                        // event; other flags change nothing.
                        LocalKVDataStore.setSmallVideoUnreadCount(CharacterUtils.convertToIntAll(bean.getContent()));
                        EventManager.getDefault().nodifyObservers(new SmallVideoUnreadEvent(), null);
                    }
                }, throwable -> LogUtils.e(TAG, "getSmallVideoUnreadCount : " + throwable));
    }
}
