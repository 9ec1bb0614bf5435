/*
 * Requests the gift messages for one streamer's replay and publishes the list to rePlayGiftList.
 * The ruid and the stored encpass go in the form body and the script name in the padapi query. The
 * call runs on io, returns on the main thread and is bound to the view model's lifecycle; only the
 * success path writes the LiveData.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.GiftBean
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
 * 回放: 主播 ruid 最近一场直播收到的礼物消息
 */
class RePlayViewModel : BaseViewModel() {

    /**
     * Written only from onSucceed; overlapping calls each overwrite it, so the last response to
     * arrive wins, not necessarily the last request.
     */
    val rePlayGiftList = MutableLiveData<List<GiftBean>>()

    fun getEventRePlayData(ruid: String?) {
        val params = HashMap<String, String>()
        // A null ruid is sent as an empty string rather than left out, because the map's values
        // are non-null Strings.
        params["ruid"] = ruid ?: ""
        params["encpass"] = Provider.readEncpass()
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(RePlayApi::class.java)
            .getRePlayGift("live-getRePlayGift.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<List<GiftBean>>>())
            .subscribe(object : CommonObserverV3<List<GiftBean>>() {
                override fun onSucceed(content: List<GiftBean>) {
                    rePlayGiftList.value = content
                }
            })
    }

    interface RePlayApi {
        @FormUrlEncoded
        @POST("index.php")
        fun getRePlayGift(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<List<GiftBean>>>
    }
}
