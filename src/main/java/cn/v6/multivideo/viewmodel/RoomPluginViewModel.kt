/*
 * Fetches the voice room's plugin entries once, as soon as the view model is built. The init block
 * posts the session encpass to the plugin endpoint through RoomPluginApi, runs the call on the IO
 * scheduler and delivers the reply on the main thread. On success it publishes the content to
 * roomPluginLD, and the class offers no method to request again.
 */
package cn.v6.multivideo.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import com.common.base.viewmodel.BaseViewModel
import com.v6.room.usecase.RoomPluginBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 语音房的插件 (底部栏与标题栏上的入口): 进房时向服务端取一次
 */
class RoomPluginViewModel : BaseViewModel() {

    /**
     * Stays unset until a reply succeeds, because in this class only onSucceed writes it.
     */
    val roomPluginLD = MutableLiveData<RoomPluginBean>()

    init {
        val params = HashMap<String, String>()
        // The session token goes in the form body, while the endpoint name goes as the padapi
        // query parameter.
        params["encpass"] = Provider.readEncpass()
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(RoomPluginApi::class.java)
            .getRoomPlugin("voice-room-getPlugin.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<RoomPluginBean>>())
            .subscribe(object : CommonObserverV3<RoomPluginBean>() {
                override fun onSucceed(content: RoomPluginBean) {
                    roomPluginLD.value = content
                }
            })
    }

    interface RoomPluginApi {
        @FormUrlEncoded
        @POST("index.php")
        fun getRoomPlugin(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<RoomPluginBean>>
    }
}
