/*
 * Retrofit interface that posts a report of a web page load failure as url-encoded fields.
 */
package cn.v6.garnetro.v6library.request.api;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 上报网页加载失败
 */
public interface WebViewLoadErrorApi {

    /**
     * Returns a plain Call, which the caller must enqueue or execute.
     */
    @FormUrlEncoded
    @POST("webviewLoadError.php")
    Call<ResponseBody> uploadWebViewLoadErrorLog(@FieldMap Map<String, String> params);
}
