package cn.v6.garnetro.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.NoticePermissionEventBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 通知权限活动: 上报通知开关 (switch), 应答里有要弹出的活动页地址
 */
public interface NoticePermissionEventApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<NoticePermissionEventBean>> getNoticePermissionEvent(@Query("padapi") String padapi,
                                                                                   @FieldMap Map<String, String> params);
}
