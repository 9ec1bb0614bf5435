/*
 * Retrofit contract for a single POST to index.php, whose reply arrives through an Observable as
 * an HttpContentBean wrapping an IMShakeBean.
 */
package io.rong.imkit.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;
import io.rong.imkit.model.IMShakeBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 会话列表里用户的摇一摇状态(im-rc-getLiveState.php): padapi 与 loginuid 在地址上, encpass 与 uids 在表单里
 */
public interface IMApi {

    /**
     * The method is form-encoded, so the field map becomes the request body and the query map is
     * appended to the URL.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IMShakeBean>> getUserShakeState(@QueryMap Map<String, String> header,
                                                              @FieldMap Map<String, String> params);
}
