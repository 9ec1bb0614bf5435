package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.KickOutUserListBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 踢出房间的用户(user-im-roomKickUserLog.php): act list 取一页, act del 解除; padapi 在参数里
 */
public interface KickOutUserListApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<KickOutUserListBean>> getKickOutUserList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> freeKickOutUser(@FieldMap Map<String, String> params);
}
