/*
 * Reads and changes private-message settings. settingState posts only the login fields to the
 * get-setting script. Each of the three setters names one script and one field, and the shared set
 * method adds that single field to a fresh login map before posting. Every call builds its service
 * through api() and hands the reply to the caller's observer after the main-thread scheduler
 * transform.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.SettingStateBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 私信设置：读取全部开关，改加好友、私聊、陌生人消息的开关；结果在主线程交给 observer
 */
public class SettingRequest {

    /**
     * Both methods hit index.php with padapi choosing the script. Only the content type differs: a
     * SettingStateBean for the read and a plain string for the writes.
     */
    interface SettingApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<SettingStateBean>> getState(@Query("padapi") String padapi,
                                                               @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> set(@Query("padapi") String padapi,
                                                @FieldMap Map<String, String> fields);
    }

    public void settingState(ObserverCancelableImpl<SettingStateBean> observer) {
        api().getState("im-rc-getSetting.php", loginFields())
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    public void setAddFriend(String friend, ObserverCancelableImpl<String> observer) {
        set("im-rc-setFriend.php", "friend", friend, observer);
    }

    public void setPrivateChat(String privateChat, ObserverCancelableImpl<String> observer) {
        set("im-rc-setPrivChat.php", "privChat", privateChat, observer);
    }

    public void setStranger(String stranger, ObserverCancelableImpl<String> observer) {
        set("im-rc-setStranger.php", "stranger", stranger, observer);
    }

    /**
     * For example, setPrivateChat(v, o) posts logiuid, encpass and privChat=v to
     * im-rc-setPrivChat.php. A null value is rejected by Retrofit's FieldMap.
     */
    private void set(String padapi, String name, String value, ObserverCancelableImpl<String> observer) {
        Map<String, String> fields = loginFields();
        fields.put(name, value);
        api().set(padapi, fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    private static SettingApi api() {
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(SettingApi.class);
    }

    /**
     * A new map is built on each call, so the field that set adds never leaks into any other
     * request.
     */
    private static Map<String, String> loginFields() {
        Map<String, String> fields = new HashMap<>();
        fields.put("logiuid", UserInfoUtils.getLoginUID());
        fields.put("encpass", Provider.readEncpass());
        return fields;
    }
}
