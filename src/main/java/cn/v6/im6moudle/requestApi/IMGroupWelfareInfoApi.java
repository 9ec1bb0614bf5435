/*
 * Retrofit contract for a form POST to index.php, answered by an HttpContentBean wrapping a
 * GroupWelfareInfoBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.GroupWelfareInfoBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IMGroupWelfareInfoApi {
    /**
     * The query map goes onto the URL and the field map into the body.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GroupWelfareInfoBean>> welfareInfo(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);
}
