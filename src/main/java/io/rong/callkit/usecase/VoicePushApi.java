/*
 * Form POST to index.php. The padapi query names the server script, and the response body is
 * returned as a plain String.
 */
package io.rong.callkit.usecase;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VoicePushApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<String> launch(@Query("padapi") String padapi, @FieldMap Map<String, String> mapVar);
}
