/*
 * Retrofit interface for task requests: one POST returns the daily task list bean and the other
 * returns a plain string, both through index.php.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.MultiDailyTaskBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description：任务
 */
public interface MultiTaskApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiDailyTaskBean>> getMultiTaskList(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    /**
     * This call shares its path with getMultiTaskList, so the two requests differ only in padapi,
     * the form fields and the parsed type.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> getMultiTask(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
