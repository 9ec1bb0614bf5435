/*
 * Declares one Retrofit call that fetches list data from index.php and returns it as an RxJava
 * Observable.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.MultiAppointmentListBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MultiAppointmentListApi {

    /**
     * padapi is sent in the URL query string, while every params entry becomes a form field in the
     * POST body.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiAppointmentListBean>> getListData(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
