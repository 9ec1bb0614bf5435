/*
 * Posts form fields to index.php with query parameters from padapiParam; the method shares the
 * name canCreateFansGroup with IMCanCreateFansGroupApi but returns only a String payload in
 * HttpContentBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * IMCreateFansGroupApi
 */
public interface IMCreateFansGroupApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> canCreateFansGroup(@QueryMap Map<String, String> padapiParam, @FieldMap Map<String, String> paramsMap);

}
