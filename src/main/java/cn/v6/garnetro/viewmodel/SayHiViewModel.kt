/*
 * Calls one greeting script in two modes chosen by send. "0" fetches a suggested greeting into
 * sayHiTextData and counts the prompt in showCount; "1" posts the greeting, sets isSendMsg and
 * publishes to saySuccessData. The ruid (empty when null) and the stored encpass go in the form
 * body; the request runs on io, returns on the main thread and is bound to the view model's
 * lifecycle. State changes only on success, so a failed fetch is not counted and a failed send
 * leaves isSendMsg false.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import com.common.base.viewmodel.BaseViewModel
import com.v6.room.bean.SayHiBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 进房打招呼: 取一句打招呼的话提示给用户; 用户点了就把这句话发到公聊
 */
class SayHiViewModel : BaseViewModel() {

    /**
     * 提示用户的打招呼文案
     */
    val sayHiTextData = MutableLiveData<SayHiBean>()

    /**
     * 打招呼已经发到公聊
     */
    val saySuccessData = MutableLiveData<SayHiBean>()

    /**
     * 已经提示了几次
     */
    var showCount = 0
        /**
         * Incremented before sayHiTextData is set, so observers already see the new count.
         */
        private set

    /**
     * 用户已经打过招呼
     */
    var isSendMsg = false
        /**
         * Once true it stays true for the life of the view model; nothing here resets it.
         */
        private set

    /**
     * @param send true 时把这句话发到公聊, false 时只取一句来提示
     */
    fun getSayHiInfo(ruid: String?, send: Boolean) {
        val params = HashMap<String, String>()
        params["ruid"] = ruid ?: ""
        params["send"] = if (send) "1" else "0"
        params["encpass"] = Provider.readEncpass()
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(SayHiApi::class.java)
            .sayHi("room-sayHi.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<SayHiBean>>())
            .subscribe(object : CommonObserverV3<SayHiBean>() {
                override fun onSucceed(content: SayHiBean) {
                    // send is captured from the call, so each reply is routed by its own request's
                    // mode even when fetches and sends overlap.
                    if (send) {
                        isSendMsg = true
                        saySuccessData.value = content
                    } else {
                        showCount++
                        sayHiTextData.value = content
                    }
                }
            })
    }

    interface SayHiApi {
        @FormUrlEncoded
        @POST("index.php")
        fun sayHi(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<SayHiBean>>
    }
}
