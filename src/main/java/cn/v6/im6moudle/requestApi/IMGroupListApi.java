/*
 * Loads the group list with a form POST to index.php; the wrapped payload is converted into
 * GroupListBean, and nothing is sent until the Observable is subscribed.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.GroupListBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * IMGroupListApi
 */
public interface IMGroupListApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GroupListBean>> getGroupList(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

}
