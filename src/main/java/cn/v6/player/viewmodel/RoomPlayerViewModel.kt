/*
 * Keeps the room's playback state for one Activity: which stream name to play, the pull address
 * fetched for it, and LiveData for player commands and gestures. initFlv, called directly or
 * through getFirstRtmpAddress, must run before getRTMPAddress, which reads currentFlv and returns
 * at once while it is empty. The fetched address lands in rtmpAddress, and the server's exit ip is
 * kept for logs. clearFlv empties the names, so a later fetch sends nothing until initFlv runs
 * again. getRealRtmp resolves HTTP redirects off the main thread to find the final URL.
 */
package cn.v6.player.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.avsolution.common.PlayStateListener.PlayState
import cn.v6.garnetro.bean.PlayerDragLocation
import cn.v6.garnetro.utils.phone.CallFlvManager
import cn.v6.garnetro.utils.phone.FlvInterface
import cn.v6.garnetro.utils.phone.LiveFlvManager
import cn.v6.garnetro.user.bean.HttpErrorBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.bean.RoomVideoItem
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
import java.net.HttpURLConnection
import java.net.URL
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
     * 取不到这场直播的拉流地址
     */
    val roomVideoFailLD = MutableLiveData<Boolean>()

    /**
     * 手势层对播放器的缩放 (开始、缩放中的比例、结束) 和拖动到的位置
     */
    val playerScaleStartLiveData = MutableLiveData<Boolean>()
    val playerScaleEndLiveData = MutableLiveData<Boolean>()
    val playerScalingChangeLiveData = MutableLiveData<Float>()
    val playerDragPositionChangeLiveData = MutableLiveData<PlayerDragLocation>()

    /**
     * 录像: 给出文件路径时开始录, 空时结束
     */
    val playerRecordLD = MutableLiveData<String?>()

    /**
     * 主播不在播时轮播的主播小视频, 和它们的播放状态
     */
    val talentVideoRoomPlayLD = MutableLiveData<List<RoomVideoItem>>()
    val talentVideoPlayState = MutableLiveData<PlayState?>()

    /**
     * 当前要播的流名: 连麦时为连麦的流
     */
    var currentFlv: String = ""
        /**
         * Can be written only inside this class, through initFlv and clearFlv.
         */
        private set

    /**
     * 直播的主流与备用流, 连麦中的那一路流; mFlvManager 为现在播放的那个
     */
    private val mLiveFlvManager = LiveFlvManager()
    private val mCallFlvManager = CallFlvManager()
    /**
     * Null until initFlv runs and again after clearFlv; setMFlvManager can replace it from outside
     * without touching currentFlv.
     */
    private var mFlvManager: FlvInterface? = null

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
        // Example: with isCall true, xflvtitle "x1" and flvtitle "f1", "x1" is played. With isCall
        // true and an empty xflvtitle it falls back to "f1". A null result becomes the empty
        // string, which getRTMPAddress treats as nothing to fetch.
        currentFlv = (if (isCall && !TextUtils.isEmpty(xflvtitle)) xflvtitle else flvtitle) ?: ""
        if (isCall) {
            // The call manager gets the name already chosen, so in a call without a mixed stream
            // it holds the main stream; the live manager instead gets the main and backup names.
            mCallFlvManager.init(currentFlv)
            mFlvManager = mCallFlvManager
        } else {
            mLiveFlvManager.init(flvtitle, secflvtitle)
            mFlvManager = mLiveFlvManager
        }
    }

    fun getMFlvManager(): FlvInterface? = mFlvManager

    fun setMFlvManager(flvManager: FlvInterface?) {
        mFlvManager = flvManager
    }

    fun getMCallFlvManager(): CallFlvManager = mCallFlvManager

    fun clearFlv() {
        // Resets only the names and the current manager; rtmpAddress, exportIp and the managers'
        // own state keep their values.
        mFlvManager = null
        flvTitle = null
        secFlvTitle = null
        xFlvTitle = null
        currentFlv = ""
    }

    /**
     * 按房间信息里的流名取地址
     */
    fun getFirstRtmpAddress(wrapRoomInfo: WrapRoomInfo) {
        // Without live info nothing happens, and the stream names from earlier stay in place.
        val liveinfo = wrapRoomInfo.liveinfoBean ?: return
        // Always treated as a non-call room here, so the live manager with main and backup streams
        // is the one chosen.
        initFlv(false, liveinfo.flvtitle, liveinfo.secflvtitle, liveinfo.xflvtitle)
        getRTMPAddress(wrapRoomInfo.roominfoBean?.id)
    }

    /**
     * 向服务器取这个主播当前流的拉流地址
     */
    fun getRTMPAddress(uid: String?) {
        // Read once, so the request carries the name that is current at the moment of the call.
        val flv = currentFlv
        if (TextUtils.isEmpty(flv)) {
            return
        }
        val params = HashMap<String, String>()
        params["uid"] = uid ?: ""
        params["flvtitle"] = flv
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
                    // Success needs both flag "001" and a content body. Otherwise the flag goes
                    // into an error result and roomVideoFailLD is raised; a missing flag is
                    // reported as an empty string.
                    if ("001" == bean.flag && address != null) {
                        exportIp = address.ip
                        rtmpAddress.value = address.address
                    } else {
                        httpErrorBean.value = HttpErrorBean.ErrorHttpResult(bean.flag ?: "", null)
                        roomVideoFailLD.value = true
                    }
                }

                // A thrown error only posts httpErrorBean; roomVideoFailLD is not raised here, so
                // it reports only replies that the server refused.
                override fun onError(e: Throwable) {
                    httpErrorBean.value = HttpErrorBean.ThrowableHttpResult(e)
                }

                override fun onComplete() {}
            })
    }

    /**
     * 进房前预取的拉流地址; 这个程序只预取房间类型 (RoomPlayerDataManager), 没有预取的地址, 所以向服务器取
     */
    fun getRTMPAddressFromPreload(uid: String?, owner: LifecycleOwner) {
        getRTMPAddress(uid)
    }

    /**
     * 拉流服务器的出口地址, 排查播放问题时记日志
     */
    fun getRtmpExportIp(): String? = exportIp

    /**
     * 真正的拉流地址: http 拉流地址跳转 (重定向) 之后的地址, 播放出错时记进日志
     */
    fun getRealRtmp(rtmpUrl: String): Observable<String> {
        return Observable.fromCallable {
            // Also matches https. Any other scheme, such as an rtmp URL, is returned unchanged
            // without network access.
            if (!rtmpUrl.startsWith("http")) {
                rtmpUrl
            } else {
                val connection = URL(rtmpUrl).openConnection() as HttpURLConnection
                try {
                    // HEAD follows the redirects without downloading the stream body. Reading
                    // responseCode forces the exchange, after which connection.url holds the
                    // address reached. HttpURLConnection does not follow a redirect that switches
                    // between http and https, so in that case the address before the switch is
                    // returned.
                    connection.requestMethod = "HEAD"
                    connection.instanceFollowRedirects = true
                    connection.responseCode
                    connection.url.toString()
                } finally {
                    // Runs even when the request throws, so the connection is released and the
                    // exception then reaches the subscriber's onError.
                    connection.disconnect()
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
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
