/*
 * Declares the Retrofit calls for login and account operations. Every method posts a form-encoded
 * body to the same index.php path and selects the server operation by the padapi query value. The
 * methods differ only in how the reply body is typed: a ticket bean, a plain string, an
 * account-selection result or the visitor-entry settings. Callers pick the method whose reply type
 * matches the padapi they send.
 */
package cn.v6.garnetro.login.request.api;

import java.util.Map;

import cn.v6.garnetro.login.beans.IsHideVisitorLoginBean;
import cn.v6.garnetro.login.beans.SMSLoginBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录与账号的接口（UrlStrs.URL_MOBILE 的 index.php，padapi 选择操作）
 */
public interface LoginApi {

    /**
     * 应答登录票据的操作：用户名密码、短信登录、第三方、注册
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<SMSLoginBean>> ticket(@Query("padapi") String padapi,
                                                     @FieldMap Map<String, String> fields);

    /**
     * 应答一段文字的操作：登录凭证、验证码已发送的提示、检查结果
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> text(@Query("padapi") String padapi,
                                             @FieldMap Map<String, String> fields);

    /**
     * 手机号下多个账号时选定一个
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<SMSLoginBean.LoginSelectResultBean>> selectAccount(@Query("padapi") String padapi,
                                                                                  @FieldMap Map<String, String> fields);

    /**
     * 登录页游客入口的配置
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IsHideVisitorLoginBean>> visitorParams(@Query("padapi") String padapi,
                                                                      @FieldMap Map<String, String> fields);

    /**
     * Builds the implementation from the async Retrofit for URL_MOBILE; every caller shown here
     * calls create() per request instead of keeping an instance.
     */
    static LoginApi create() {
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(LoginApi.class);
    }
}
