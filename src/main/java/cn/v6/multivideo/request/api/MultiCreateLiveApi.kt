package cn.v6.multivideo.request.api

import cn.v6.multivideo.bean.MultiCreateLiveBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Description : 创建直播间相关接口
 */
interface MultiCreateLiveApi {


    /**
     *  创建直播间
     */
    @FormUrlEncoded
    @POST("index.php")
    fun createLive(@Query("padapi") url: String?, @FieldMap hashMap: Map<String, String>?): Observable<HttpContentBean<MultiCreateLiveBean>>

}
