/*
 * Loads group members with a form-encoded POST to index.php; the response is converted into
 * GroupMemberBean inside HttpContentBean, with query parameters from the uid map.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * IMGroupMemberApi
 */
public interface IMGroupMemberApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GroupMemberBean>> getGroupMemberList(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

}
