/*
 * Two form POSTs to index.php: one returns an IMLiveStateBean and the other an IMUserSetStateBean,
 * each wrapped in HttpContentBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.IMLiveStateBean;
import cn.v6.im6moudle.bean.IMUserSetStateBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IMUserConnectStatusApi {

    /**
     * Both methods share a path and parameter types, so the map contents are what tell the two
     * calls apart.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IMLiveStateBean>> getUserLiveState(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IMUserSetStateBean>> uploadUserConnectStatus(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);
}
