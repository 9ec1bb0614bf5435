/*
 * Sets the user's frequently played game: it posts the login uid, encpass, game id and title to a
 * fixed endpoint on the mobile base URL. The server's string reply goes to the callback after the
 * shared scheduler transformer is composed. With a null callback the method returns before any
 * request is built.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.requestApi.DefaultGameApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;
import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;

public class DefaultGameRequest {
    /**
     * 设置常玩游戏
     *
     * @param gid
     * @param title
     * @param callback
     */
    public void setGame(@NonNull String gid, String title, @NonNull ObserverCancelableImpl<String> callback) {
        if (callback == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("gid", gid);
        map.put("title", title);
        // A fresh Retrofit and DefaultGameApi proxy are built on each call, so nothing is kept
        // between requests.
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        DefaultGameApi defaultGameApi = asyncRetrofit.create(DefaultGameApi.class);
        defaultGameApi.setGame("im-group-setDefaultGame.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }


}
