/*
 * Posts a click on the helper's bottom menu. menuClickRequest puts the login uid, the stored
 * encpass, the act menuClick, the menu type and each keyed MenuParam into one form map. It sends
 * that map through MenuApi's menuClick with padapi set to im-rc-helper.php, applies
 * RxSchedulersUtil's transform and subscribes the caller's observer.
 */
package io.rong.imkit.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.MenuParam;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 六六助手底部菜单的点击(im-rc-helper.php): 菜单的 type 与它带的参数
 */
public class IMAssistantBottomMenuRequest {

    /**
     * padapi goes on the URL as a query parameter; every other value goes in the form body.
     */
    interface MenuApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> menuClick(@Query("padapi") String padapi, @FieldMap Map<String, String> fields);
    }

    public void menuClickRequest(ObserverCancelableImpl<String> observer, String type, List<MenuParam> params) {
        Map<String, String> fields = new HashMap<>();
        fields.put("logiuid", UserInfoUtils.getLoginUID());
        fields.put("encpass", Provider.readEncpass());
        fields.put("act", "menuClick");
        fields.put("type", type);
        // With null params only the base fields are sent, and a param whose key is null is
        // skipped. Because put replaces an existing value, a param with the same key as a base
        // field overrides it: a param keyed type replaces the menu type.
        if (params != null) {
            for (MenuParam param : params) {
                if (param.getKey() != null) {
                    fields.put(param.getKey(), param.getValue());
                }
            }
        }
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MenuApi.class)
                .menuClick("im-rc-helper.php", fields)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
