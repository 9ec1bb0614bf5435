/*
 * Updates fans-group settings with a form POST to index.php; Retrofit rejects a null map, key or
 * value in either the query map or the field map.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IMFansGroupSettingApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> fansGroupSetting(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);
}
