/*
 * Posts a form to index.php with padapi on the URL and returns an HttpContentBean of
 * VoiceInfoBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.VoiceInfoBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VoiceInitApi {
    /**
     * The request fires only when the Observable is subscribed.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<VoiceInfoBean>> launch(@Query("padapi") String padapi, @FieldMap Map<String, String> fieldMap);
}
