/*
 * Submits a private-room application as one form-encoded POST to index.php; the caller picks the
 * padapi query value and supplies every form field.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * ApplyPrivateRoomApi
 */
public interface ApplyPrivateRoomApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> applyInPrivateRoom(@Query("padapi") String padapi, @FieldMap Map<String, String> paramMap);

}
