/*
 * Asks whether a group can be created: a form POST to index.php whose wrapped result is converted
 * into IMGroupIsCanCreateGroupBean; the query parameters and body fields come from the two maps.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.IMGroupIsCanCreateGroupBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * IMGroupIsCanCreateGroupApi
 */
public interface IMGroupIsCanCreateGroupApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IMGroupIsCanCreateGroupBean>> isCanCreateGroup(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

}
