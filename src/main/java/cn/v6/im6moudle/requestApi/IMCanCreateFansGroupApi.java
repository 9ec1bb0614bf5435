/*
 * Asks whether a fans group can be created: a form POST to index.php that takes all its query
 * parameters from padapiParam and converts the result into IMCanCreateFansGroupBean inside
 * HttpContentBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.IMCanCreateFansGroupBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * IMCanCreateFansGroupApi
 */
public interface IMCanCreateFansGroupApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IMCanCreateFansGroupBean>> canCreateFansGroup(@QueryMap Map<String, String> padapiParam, @FieldMap Map<String, String> paramsMap);

}
