/*
 * Loads and clears the charm values of the users on mic in a voice room, and publishes both
 * results to the same radioGiftListBean, so an observer sees a cleared list as just another charm
 * list. Both calls go through request, which builds the form map with the session encpass and
 * returns an Observable that works on IO and delivers on the main thread. Each caller binds that
 * Observable to the owner it was given. The hatLoaded flag limits getHatList to one fetch;
 * resetHatFlag or a failed fetch clears it so the next call retries.
 */
package cn.v6.multivideo.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.bean.RadioGiftListBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import com.common.base.util.bindLifecycle
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 语音房的麦上功能: 麦上用户的魅力值 (房间页按它给麦位戴帽子), 主播清空魅力值.
 * 魅力值进房后取一次, 玩法结束 (resetHatFlag) 后再取.
 */
class RoomRadioFunctionViewModel : BaseViewModel() {

    /**
     * 麦上用户的魅力值, 与房间 socket 908 的礼物列表同样
     */
    val radioGiftListBean = MutableLiveData<RadioGiftListBean>()

    /**
     * Set before the request leaves, so a second getHatList while a fetch is pending returns early
     * instead of sending a duplicate.
     */
    private var hatLoaded = false

    /**
     * 取主播 ruid 的房间麦上用户的魅力值 (已取过时不再取); canSendRoomNameGift 不影响这里
     */
    fun getHatList(owner: LifecycleOwner, ruid: String?, canSendRoomNameGift: Boolean) {
        // A null or empty ruid sends nothing and leaves hatLoaded untouched, so a later call with
        // a real ruid still fetches.
        if (hatLoaded || ruid.isNullOrEmpty()) {
            return
        }
        hatLoaded = true
        request("voice-room-getMicCharm.php", "ruid", ruid)
            .`as`(bindLifecycle<HttpContentBean<RadioGiftListBean>>(owner))
            .subscribe(object : CommonObserverV3<RadioGiftListBean>() {
                override fun onSucceed(content: RadioGiftListBean) {
                    radioGiftListBean.value = content
                }

                override fun onFailed(e: Throwable) {
                    // Reopens the gate so the next getHatList retries; the base observer's own
                    // failure handling still runs afterwards.
                    hatLoaded = false
                    super.onFailed(e)
                }
            })
    }

    /**
     * 玩法结束后允许再取魅力值
     */
    fun resetHatFlag() {
        hatLoaded = false
    }

    /**
     * 主播 ruid 清空麦上所有人的魅力值, 成功后给出清空后的魅力值
     */
    fun clearLoveHouse(owner: LifecycleOwner, ruid: String?) {
        // Unlike getHatList there is no gate and no ruid check: a null ruid is sent as an empty
        // string.
        request("voice-room-clearCharm.php", "ruid", ruid ?: "")
            .`as`(bindLifecycle<HttpContentBean<RadioGiftListBean>>(owner))
            .subscribe(object : CommonObserverV3<RadioGiftListBean>() {
                override fun onSucceed(content: RadioGiftListBean) {
                    radioGiftListBean.value = content
                }
            })
    }

    /**
     * Shared by both calls: it sends one extra form field (key set to value) plus encpass, posted
     * with padapi naming the endpoint. Subscribing is left to the caller, so nothing is sent until
     * then.
     */
    private fun request(padapi: String, key: String, value: String): Observable<HttpContentBean<RadioGiftListBean>> {
        val params = HashMap<String, String>()
        params[key] = value
        params["encpass"] = Provider.readEncpass()
        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(RadioFunctionApi::class.java)
            .getCharm(padapi, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    interface RadioFunctionApi {
        @FormUrlEncoded
        @POST("index.php")
        fun getCharm(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<RadioGiftListBean>>
    }
}
