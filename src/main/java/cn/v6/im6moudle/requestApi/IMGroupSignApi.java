/*
 * Posts a form to index.php via Retrofit and parses the reply into an HttpContentBean holding a
 * GroupSignBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.GroupSignBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IMGroupSignApi {

    /**
     * Each subscription sends its own request.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GroupSignBean>> toSign(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);
}
