/*
 * Posts a form to index.php and reads the reply into an HttpContentBean of GroupWelfareConfigBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.GroupWelfareConfigBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IMGroupWelfareConfigApi {
    /**
     * The request is sent only once the Observable is subscribed.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GroupWelfareConfigBean>> toWelfareConfig(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);
}
