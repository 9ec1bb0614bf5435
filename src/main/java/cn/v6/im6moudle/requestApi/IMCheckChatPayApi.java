/*
 * Checks chat payment with a form POST to index.php; the body comes back as a raw String, not
 * wrapped, for the caller to interpret.
 */
package cn.v6.im6moudle.requestApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * IMCheckChatPayApi
 */
public interface IMCheckChatPayApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<String> checkChatPay(@QueryMap Map<String, String> padapiParam, @FieldMap Map<String, String> paramsMap);

}
