/*
 * Asks the server whether the current user has a go-live reminder set for streamer ruid, and
 * publishes the answer as a Boolean. The ruid (empty when null) and the stored encpass go in the
 * form body. The call runs on io, returns on the main thread and is bound to the view model's
 * lifecycle.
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
 * 当前用户是否订阅了这个主播的开播提醒
 */
class RoomRemindViewModel : BaseViewModel() {

    /**
     * Written only on success; a failed request leaves the previous value.
     */
    val remindState = MutableLiveData<Boolean>()

    fun getRoomUserRemind(ruid: String?) {
        val params = HashMap<String, String>()
        params["ruid"] = ruid ?: ""
        params["encpass"] = Provider.readEncpass()
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(RemindApi::class.java)
            .getRemind("room-getUserRemind.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<String>>())
            .subscribe(object : CommonObserverV3<String>() {
                override fun onSucceed(content: String) {
                    // Only the exact string "1" means subscribed; "0" or any other content maps to
                    // false.
                    remindState.value = "1" == content
                }
            })
    }

    interface RemindApi {
        @FormUrlEncoded
        @POST("index.php")
        fun getRemind(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<String>>
    }
}
