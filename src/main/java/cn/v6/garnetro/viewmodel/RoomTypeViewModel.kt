/*
 * Holds state shared by the room screens: the room type fetched through RoomTypeUseCase, a
 * picture-in-picture flag that callers set, and a TRTC token fetched directly with Retrofit.
 * getRoomType stores the content only when the flag is "001", and stores null otherwise or on
 * error, so observers must handle null. Its subscription is tied to the given owner through
 * AutoDispose and sets no subscribe scheduler, leaving threading to the use case. getTRTCDigital
 * posts a token only on "001" with content and just logs anything else.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.bean.RoomTypeBean
import cn.v6.garnetro.v6library.bean.TRTCTokenBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.roomplayerdata.RoomTypeUseCase
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.base.viewmodel.BaseViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 当前房间的类型信息(拉流地址、是否连麦等)和是否进入了画中画, 按 Activity 共享;
 * 数字人房间另有 TRTC 的进房凭证
 */
class RoomTypeViewModel : BaseViewModel() {

    /**
     * 取不到时为 null (房间不在或请求失败)
     */
    val roomType = MutableLiveData<RoomTypeBean>()

    val isPipModeEnter = MutableLiveData<Boolean>()

    val trtcTokenLD = MutableLiveData<TRTCTokenBean>()

    /**
     * 按主播 uid 或房间号取房间类型, 请求随 owner 的生命周期结束
     */
    fun getRoomType(uid: String?, rid: String?, owner: LifecycleOwner) {
        // A fresh use case is obtained on each call. AndroidLifecycleScopeProvider disposes the
        // request at the event opposite the owner's state at subscription, for example ON_STOP
        // when subscribed while started but not resumed.
        obtainUseCase(RoomTypeUseCase::class.java).getRoomType(uid, rid)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
            .subscribe({ bean ->
                roomType.value = if ("001" == bean.flag) bean.content else null
            }, { e ->
                LogUtils.e(TAG, "getRoomType : $e")
                roomType.value = null
            })
    }

    /**
     * 数字人房间的 TRTC 进房凭证
     */
    fun getTRTCDigital(uid: String?) {
        val params = HashMap<String, String>()
        params["uid"] = uid ?: ""
        params["encpass"] = Provider.readEncpass()
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(TRTCApi::class.java)
            .getToken(PADAPI_TRTC, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<TRTCTokenBean>>())
            .subscribe({ bean ->
                val token = bean.content
                // A non-"001" flag or a missing token is only logged, and trtcTokenLD keeps its
                // previous value.
                if ("001" == bean.flag && token != null) {
                    trtcTokenLD.value = token
                } else {
                    LogUtils.e(TAG, "getTRTCDigital : ${bean.flag}")
                }
            }, { e -> LogUtils.e(TAG, "getTRTCDigital : $e") })
    }

    interface TRTCApi {
        @FormUrlEncoded
        @POST("index.php")
        fun getToken(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<TRTCTokenBean>>
    }

    companion object {
        private const val TAG = "RoomTypeViewModel"
        const val PADAPI_TRTC = "coop-mobile-getTrtcDigitalToken.php"
    }
}
