package cn.v6.multivideo.request.api;

import cn.v6.im6moudle.bean.QuitPrivateRoomBean;
import cn.v6.multivideo.bean.SayHelloContentBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description：连麦直播间api集合
 */
public interface MultiRoomCommonApi {

    /**
     * 打招呼
     * @param padapi
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<SayHelloContentBean>> sayHello(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    /**
     * 退出房间
     * @param padapi
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<QuitPrivateRoomBean>> onLeaveRoom(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    /**
     * 恋人同意/拒绝连麦申请
     * @param padapi
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> sendLoverApplyResult(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
