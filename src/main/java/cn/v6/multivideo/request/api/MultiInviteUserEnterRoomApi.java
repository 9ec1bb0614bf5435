/*
 * Retrofit interface for inviting a user into a room and then checking that invitation's state,
 * both as form-encoded POSTs to index.php.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.MultiInviteStateBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MultiInviteUserEnterRoomApi {

    /**
     * The invite call yields only a string payload, so the invitation's state has to be read
     * separately through getInviteStatus.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> invite(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiInviteStateBean>> getInviteStatus(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
