/*
 * Form POST to index.php, where padapi selects the server script. The reply is parsed into an
 * HttpContentBean wrapping VoiceUserInfoBean.
 */
package io.rong.callkit.usecase;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VoiceUserInfoApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<VoiceUserInfoBean>> launch(@Query("padapi") String padapi, @FieldMap Map<String, String> mapVar);
}
