/*
 * Turns room socket messages of one type into a refresh signal and fetches the queue count on
 * demand. init subscribes to TcpPipeBus for that type and sets updateApplyNum to true on the main
 * thread. The page then calls getApplyVoiceNumInfo, whose reply's num lands in mNewCount. Both
 * subscriptions are tied to the view model through bindLifecycle.
 */
package cn.v6.multivideo.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 语音房的排麦人数 (底部栏电话排麦的角标): 房间推来新的麦序 (typeID 905) 时通知页面, 页面再向服务端要排麦的人数
 */
class RadioCallRoomViewModel : BaseViewModel() {

    /**
     * 麦序有变化, 该重新取排麦的人数
     */
    val updateApplyNum = MutableLiveData<Boolean>()

    /**
     * 排麦的人数
     */
    val mNewCount = MutableLiveData<String>()

    /**
     * Each matching message sets true again; the value carries no data, only the fact that the
     * queue changed.
     */
    init {
        TcpPipeBus.getInstance()
            .filterObservable(listOf(TYPEID_MIC_LIST))
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe { updateApplyNum.value = true }
    }

    /**
     * 取主播 uid 房间排麦的人数
     */
    fun getApplyVoiceNumInfo(uid: String?) {
        val params = HashMap<String, String>()
        // A null uid is sent as an empty ruid.
        params["ruid"] = uid ?: ""
        // The encpass from Provider.readEncpass is sent with the uid as a form field.
        params["encpass"] = Provider.readEncpass()
        // A form POST to index.php with padapi as a query parameter, built from CallRoomApi below;
        // it runs on the io scheduler and reports on the main thread.
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(CallRoomApi::class.java)
            .getApplyNum("voice-room-getApplyNum.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<Map<String, String>>>())
            .subscribe(object : CommonObserverV3<Map<String, String>>() {
                override fun onSucceed(content: Map<String, String>) {
                    // If num is missing from the reply, observers receive null.
                    mNewCount.value = content["num"]
                }
            })
    }

    interface CallRoomApi {
        @FormUrlEncoded
        @POST("index.php")
        fun getApplyNum(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<Map<String, String>>>
    }

    companion object {
        private const val TYPEID_MIC_LIST = 905
    }
}
