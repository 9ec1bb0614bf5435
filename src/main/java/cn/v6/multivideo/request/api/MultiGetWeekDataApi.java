/*
 * Declares two Retrofit calls that post a caller-built form map to the same index.php path, each
 * returning an RxJava Observable that emits the server's response wrapped in HttpContentBean.
 */
package cn.v6.multivideo.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import com.v6.room.bean.MultiAdoreWeekRankBean;
import com.v6.room.bean.MultiCurLiveRankData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The gift ranks of a video-date anchor: this week's, and the current show's.
 */
public interface MultiGetWeekDataApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiAdoreWeekRankBean>> getWeekData(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    /**
     * This call differs from getWeekData only in the padapi string the caller passes and in the
     * bean type that the content is parsed into.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiCurLiveRankData>> getCurLiveRankData(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
