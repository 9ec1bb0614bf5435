/*
 * Declares one form POST to index.php that returns an HttpContentBean with a String payload.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 加入群聊  选择入群规则
 */
public interface IMJoinGroupRuleSelectApi {
    /**
     * Each subscription to the result sends its own request.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> joinGroupRuleSelect(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);
}
