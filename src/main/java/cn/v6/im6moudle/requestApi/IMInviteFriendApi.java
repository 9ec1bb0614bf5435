/*
 * Two form POSTs to index.php: one yields an IMInviteFriendsListBean and the other a String
 * payload, both inside HttpContentBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.IMInviteFriendsListBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IMInviteFriendApi {
    /**
     * padapi is a single named query parameter rather than a map, and Retrofit leaves it off the
     * URL when it is null.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IMInviteFriendsListBean>> getMyFrineds(@Query("padapi") String padapi, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> sendMsgToFriend(@Query("padapi") String padapi, @FieldMap Map<String, String> fieldMap);
}
