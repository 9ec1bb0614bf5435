/*
 * Retrofit interface that fetches the next room's data by a form-encoded POST to index.php and
 * emits it through an RxJava Observable.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.VideoLoveRoomBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RoomSlideDataApi {

    /**
     * params must hold no null keys or values, or Retrofit throws before sending.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<VideoLoveRoomBean>> getNextRoomData(@Query("padapi") String padapi, @FieldMap Map<String,String> params);
}
