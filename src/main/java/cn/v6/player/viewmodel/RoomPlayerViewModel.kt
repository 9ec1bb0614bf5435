package cn.v6.player.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.user.bean.HttpErrorBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import com.common.base.viewmodel.BaseViewModel
import com.v6.room.bean.WrapRoomInfo
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 房间的播放: 当前的流名、取到的拉流地址和播放状态, 按 Activity 共享.
 * curPlayerState: 0 未开始, 1 已结束, 2 加载中, 3 播放中, 4 出错.
 */
class RoomPlayerViewModel : BaseViewModel() {

    val curPlayerState = MutableLiveData(0)

    /**
     * 取到的拉流地址, 播放层拿它播放
     */
    val rtmpAddress = MutableLiveData<String>()

    val playerMute = MutableLiveData<Boolean>()

    /**
     * 要求释放播放器
     */
    val releasePlayer = MutableLiveData<Boolean>()

    val httpErrorBean = MutableLiveData<HttpErrorBean>()

    /**
     * 当前要播的流名: 连麦时为连麦的流
     */
    var currentFlv: String? = null
        private set

    private var flvTitle: String? = null
    private var secFlvTitle: String? = null
    private var xFlvTitle: String? = null
    private var exportIp: String? = null

    /**
     * 记下这场直播的流名; 连麦时优先播混流
     */
    fun initFlv(isCall: Boolean, flvtitle: String?, secflvtitle: String?, xflvtitle: String?) {
        flvTitle = flvtitle
        secFlvTitle = secflvtitle
        xFlvTitle = xflvtitle
        currentFlv = if (isCall && !TextUtils.isEmpty(xflvtitle)) xflvtitle else flvtitle
    }

    fun clearFlv() {
        flvTitle = null
        secFlvTitle = null
        xFlvTitle = null
        currentFlv = null
    }

    /**
     * 按房间信息里的流名取地址
     */
    fun getFirstRtmpAddress(wrapRoomInfo: WrapRoomInfo) {
        val liveinfo = wrapRoomInfo.liveinfoBean ?: return
        initFlv(false, liveinfo.flvtitle, liveinfo.secflvtitle, liveinfo.xflvtitle)
        getRTMPAddress(wrapRoomInfo.roominfoBean?.id)
    }

    /**
     * 向服务器取这个主播当前流的拉流地址
     */
    fun getRTMPAddress(uid: String?) {
        val flv = currentFlv
        if (TextUtils.isEmpty(flv)) {
            return
        }
        val params = HashMap<String, String>()
        params["uid"] = uid ?: ""
        params["flvtitle"] = flv!!
        params["encpass"] = Provider.readEncpass()
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(PlayerApi::class.java)
            .getLiveAddress("coop-mobile-getLiveAddress.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<LiveAddress>>())
            .subscribe(object : Observer<HttpContentBean<LiveAddress>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(bean: HttpContentBean<LiveAddress>) {
                    val address = bean.content
                    if ("001" == bean.flag && address != null) {
                        exportIp = address.ip
                        rtmpAddress.value = address.address
                    } else {
                        httpErrorBean.value = HttpErrorBean.ErrorHttpResult(bean.flag ?: "", null)
                    }
                }

                override fun onError(e: Throwable) {
                    httpErrorBean.value = HttpErrorBean.ThrowableHttpResult(e)
                }

                override fun onComplete() {}
            })
    }

    /**
     * 拉流服务器的出口地址, 排查播放问题时记日志
     */
    fun getRtmpExportIp(): String? = exportIp

    /**
     * 播放器要的地址: 带上流名的完整地址
     */
    fun getRealRtmp(rtmpUrl: String): String {
        val flv = currentFlv
        return if (flv.isNullOrEmpty() || rtmpUrl.endsWith(flv)) rtmpUrl else "$rtmpUrl/$flv"
    }

    /**
     * 拉流地址: address 为地址, ip 为出口
     */
    class LiveAddress(var address: String? = null, var ip: String? = null)

    interface PlayerApi {
        @FormUrlEncoded
        @POST("index.php")
        fun getLiveAddress(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<LiveAddress>>
    }
}
