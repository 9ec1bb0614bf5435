/*
 * Two form POSTs to index.php: getAnnouncementInfo yields a GroupAnnouncementBean and
 * publishAnnouncement yields a String payload, both inside HttpContentBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.GroupAnnouncementBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ImGroupAnnouncementApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GroupAnnouncementBean>> getAnnouncementInfo(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    /**
     * Nothing is posted until the returned Observable is subscribed.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> publishAnnouncement(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);
}
