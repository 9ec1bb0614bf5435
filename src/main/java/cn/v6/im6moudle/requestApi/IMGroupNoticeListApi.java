/*
 * Loads group notices with a form POST to index.php; the wrapped payload is converted into
 * GroupNoticeBean, and the request waits until the Observable is subscribed.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.GroupNoticeBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * IMGroupNoticeListApi
 */
public interface IMGroupNoticeListApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GroupNoticeBean>> getGroupNoticeList(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

}
