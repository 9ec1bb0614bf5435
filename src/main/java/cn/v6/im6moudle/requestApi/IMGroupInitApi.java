/*
 * Initializes a group through a form POST to index.php; the wrapped payload is converted into
 * GroupInitBean, and query parameters come from the uid map.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * IMGroupInitApi
 */
public interface IMGroupInitApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GroupInitBean>> initGroup(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

}
