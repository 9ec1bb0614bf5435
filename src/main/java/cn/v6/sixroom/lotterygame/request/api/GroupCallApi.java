/*
 * A Retrofit service with one form POST to index.php: the QueryMap selects the endpoint (the view
 * model puts the script name under padapi) and the FieldMap carries the form fields.
 */
package cn.v6.sixroom.lotterygame.request.api;

import java.util.List;
import java.util.Map;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.sixroom.lotterygame.bean.GroupCallGroupBean;
import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 主播的群列表 (群呼)
 */
public interface GroupCallApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<GroupCallGroupBean>>> getAnchorGroupList(@QueryMap Map<String, String> padapi, @FieldMap Map<String, String> paramMap);
}
