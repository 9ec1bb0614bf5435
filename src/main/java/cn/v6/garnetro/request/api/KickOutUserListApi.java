package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.KickOutUserListBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 踢出房间名单 (user-im-roomKickUserLog.php)：act=list 一页名单，act=del 解封
 */
public interface KickOutUserListApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<KickOutUserListBean>> getKickOutUserList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> freeKickOutUser(@FieldMap Map<String, String> params);
}
