package cn.v6.multivideo.request.api

import cn.v6.garnetro.v6library.bean.HttpContentBean
import com.v6.room.bean.MultiMicCharmBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Description : 服务器相关接口
 */
interface MultiRoomDataApi {

    /**
     * 获取最新用户魅力值
     */
    @FormUrlEncoded
    @POST("index.php")
    fun getCharmNum(@FieldMap fields: Map<String, String>): Observable<HttpContentBean<MultiMicCharmBean>>

    /**
     * 清除魅力值
     */
    @FormUrlEncoded
    @POST("index.php")
    fun sendClearCharm(@FieldMap parmMap: MutableMap<String, String>): Observable<HttpContentBean<String>>

    /**
     * 隐藏视频
     */
    @FormUrlEncoded
    @POST("index.php")
    fun sendHideVideo(@FieldMap parmMap: MutableMap<String, String>): Observable<HttpContentBean<String>>
}
