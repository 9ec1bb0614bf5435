/*
 * Ends the anchor's voice-room broadcast by posting encpass to the stop endpoint on an IO thread,
 * then hands the server's text to stopResult on the main thread.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 视频转成的语音房 (按 Activity 共享): 主播结束直播, 服务端的结果交给房间页 (页面随之关闭)
 */
class VideoConvertRadioViewModel : BaseViewModel() {

    val stopResult = MutableLiveData<String>()

    fun stopRadioLive() {
        val params = HashMap<String, String>()
        // Only the encrypted pass is sent; no room or user id is added here.
        params["encpass"] = Provider.readEncpass()
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(StopLiveApi::class.java)
            .stopLive("voice-room-stopLive.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<String>>())
            .subscribe(object : CommonObserverV3<String>() {
                override fun onSucceed(content: String) {
                    // Only success is published, and the text is passed on unchanged for the room
                    // page to act on.
                    stopResult.value = content
                }
            })
    }

    /**
     * A Retrofit form POST to index.php, with the endpoint name in the padapi query and the fields
     * in the form body.
     */
    interface StopLiveApi {
        @FormUrlEncoded
        @POST("index.php")
        fun stopLive(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<String>>
    }
}
