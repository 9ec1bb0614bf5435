/*
 * Tells the server that a user has left the mic, sending uid (empty when null) and the stored
 * encpass, and publishes the uid string the server returns. The request runs on io, returns on the
 * main thread and is bound to the view model's lifecycle. Only the success path is overridden, so
 * the toast and the LiveData update both happen only after the server confirms.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.ToastUtils
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 房间里自己的连麦推流: 停止推流时告诉服务器下麦
 */
class RoomLiveControlViewModel : BaseViewModel() {

    /** 服务器确认下麦的用户 */
    val offLiveUid = MutableLiveData<String>()

    /**
     * showTip controls only the toast; offLiveUid is written either way, so observers run even for
     * silent calls.
     */
    fun offLive(uid: String?, showTip: Boolean) {
        val params = HashMap<String, String>()
        params["uid"] = uid ?: ""
        params["encpass"] = Provider.readEncpass()
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(LiveControlApi::class.java)
            .offLive("live-offLive.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<String>>())
            .subscribe(object : CommonObserverV3<String>() {
                override fun onSucceed(content: String) {
                    if (showTip) {
                        ToastUtils.showToast("已下麦")
                    }
                    // The value is the server's content, not the uid argument, so observers see
                    // whatever uid the server returns.
                    offLiveUid.value = content
                }
            })
    }

    interface LiveControlApi {
        @FormUrlEncoded
        @POST("index.php")
        fun offLive(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<String>>
    }
}
