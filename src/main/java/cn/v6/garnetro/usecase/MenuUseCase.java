/*
 * Loads the hall's top channels with the user's login credentials, keeps them in a list, and
 * announces each successful load with a MenuEvent on the bus; listeners then read getMenu. load
 * ignores calls while a request is already in flight. Results arrive on the main thread, where the
 * list is replaced. sortMenu posts the user's order back to the server but leaves subscribing and
 * threading to the caller.
 */
package cn.v6.garnetro.usecase;

import cn.v6.garnetro.bean.HallTitle;
import cn.v6.garnetro.event.MenuEvent;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;
import com.common.bus.V6RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 大厅顶部的频道（coop-mobile-getHallMenu.php，用户排过序的在前）：取到后发出 MenuEvent；
 * 用户调整的顺序用 coop-mobile-sortHallMenu.php 存到服务端
 */
public class MenuUseCase extends BaseUseCase {

    /**
     * 服务端的一个频道
     */
    public static class MenuItem {
        public String title;
        public String key;
    }

    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<List<MenuItem>>> getMenu(@Query("padapi") String padapi,
                                                           @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> sortMenu(@Query("padapi") String padapi,
                                                     @FieldMap Map<String, String> params);
    }

    /**
     * Replaced only by a successful load; a failed or refused load keeps the earlier channels.
     */
    private final ArrayList<HallTitle> menu = new ArrayList<>();
    /**
     * Set while a getMenu request is in flight and cleared on both the success and error paths.
     */
    private boolean loading;

    /**
     * Builds a fresh map on each call, so sortMenu can add its keys without affecting other
     * requests.
     */
    private Map<String, String> loginParams() {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        return params;
    }

    private Api api() {
        return RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE).create(Api.class);
    }

    /**
     * 已取到的频道，还没取到时为空表
     */
    public ArrayList<HallTitle> getMenu() {
        // Returns a copy, so callers cannot change the stored list, and a later load does not
        // alter a list already handed out.
        return new ArrayList<>(menu);
    }

    public void load() {
        if (loading) {
            return;
        }
        loading = true;
        api().getMenu("coop-mobile-getHallMenu.php", loginParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(bean -> {
                    loading = false;
                    // A refused answer, or one without content, leaves menu as it was and posts no
                    // event.
                    if (!"001".equals(bean.getFlag()) || bean.getContent() == null) {
                        return;
                    }
                    menu.clear();
                    for (MenuItem item : bean.getContent()) {
                        // Hot and location channels from the server are dropped; the list keeps
                        // only the others, in server order.
                        if (!HallTitle.KEY_HOT.equals(item.key) && !HallTitle.KEY_LOCATION.equals(item.key)) {
                            menu.add(new HallTitle(item.title, item.key));
                        }
                    }
                    V6RxBus.INSTANCE.postEvent(new MenuEvent());
                }, throwable -> {
                    loading = false;
                    LogUtils.e("MenuUseCase", "load : " + throwable);
                });
    }

    /**
     * @param keys 用户排好的频道 key，以逗号分隔
     */
    public Observable<HttpContentBean<String>> sortMenu(String keys) {
        Map<String, String> params = loginParams();
        params.put("keys", keys);
        // Not subscribed here and no scheduler is set: the request is sent only when the caller
        // subscribes, on the thread the caller chooses.
        return api().sortMenu("coop-mobile-sortHallMenu.php", params);
    }
}
