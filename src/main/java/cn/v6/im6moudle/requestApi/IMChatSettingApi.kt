/*
 * Declares five Retrofit calls for chat settings, all built the same way: form-encoded fields
 * posted to index.php, a padapi query naming the server script, and a HttpContentBean<String>
 * reply. IMChatSettingUseCase fills the field maps and picks both the script name and the Retrofit
 * instance for each call.
 */
package cn.v6.im6moudle.requestApi

import cn.v6.garnetro.v6library.bean.HttpContentBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The methods differ only in name and comment. The request sent is set entirely by the padapi and
 * map arguments, so calling one with another's script gives the same request.
 */
interface IMChatSettingApi {

    /**
     * 聊天语音状态设置
     */
    @FormUrlEncoded
    @POST("index.php")
    fun setChatSpeed(
            @Query("padapi") padapi: String,
            @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<String>>

    /**
     * 聊天波文字聊天状态设置
     */
    @FormUrlEncoded
    @POST("index.php")
    fun setChatRange(
            @Query("padapi") padapi: String,
            @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<String>>

    /**
     * 公聊状态设置
     */
    @FormUrlEncoded
    @POST("index.php")
    fun setPublicChat(
            @Query("padapi") padapi: String,
            @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<String>>

    /**
     * 充值在线提醒
     */
    @FormUrlEncoded
    @POST("index.php")
    fun setRechargeHelperRemider(
            @Query("padapi") padapi: String,
            @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<String>>

    /**
     * 语音聊邀请时长设置
     */
    @FormUrlEncoded
    @POST("index.php")
    fun setChatSpeedTime(
            @Query("padapi") padapi: String,
            @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<String>>


}
