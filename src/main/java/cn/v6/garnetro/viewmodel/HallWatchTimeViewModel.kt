/*
 * Counts how long the hot-hall page stays open and, at each threshold in STEP_SECONDS, asks the
 * server for that step's recommended-room tip. restart starts a one-second ticker and stopTime
 * disposes it. elapsedSeconds and step survive a pause, so counting resumes where it stopped. A
 * tick that crosses a threshold calls requestTip, and the reply reaches the page through
 * tipEventData only when the flag is "001", the tip has a route and TimeUtils.checkIsSameDay
 * returns false for its key. After the last step the ticker stops itself and restart does nothing.
 */
package cn.v6.garnetro.viewmodel

import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.TimeUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.event.V6SingleLiveEvent
import com.common.base.viewmodel.BaseViewModel
import com.v6.room.bean.RecommendRoomBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

/**
 * 热门页停留计时：在热门页累计停留到一档时长，向服务端（room-getHallRecommendTip.php）要这一档的推荐房间提示；
 * 离开热门页暂停计时，回来接着计。每档提示每天只出一次
 */
class HallWatchTimeViewModel : BaseViewModel() {

    private val tipEventData = V6SingleLiveEvent<RecommendRoomBean>()

    private var elapsedSeconds = 0L
    /**
     * 1-based index of the next step to request; it becomes STEP_SECONDS.size + 1 once every step
     * has been requested.
     */
    private var step = 1
    private var timer: Disposable? = null

    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        fun tip(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>):
                Observable<HttpContentBean<RecommendRoomBean>>
    }

    fun getTipEventData(): V6SingleLiveEvent<RecommendRoomBean> = tipEventData

    /**
     * 进入热门页：继续计时
     */
    fun restart() {
        // A running ticker is kept rather than started twice, and once every step has been
        // requested there is nothing left to time.
        if (timer != null || step > STEP_SECONDS.size) {
            return
        }
        timer = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<Long>())
            .subscribe {
                elapsedSeconds++
                if (step <= STEP_SECONDS.size && elapsedSeconds >= STEP_SECONDS[step - 1]) {
                    // The current step is sent before step moves on, so a later tick cannot
                    // request the same step again.
                    requestTip(step++)
                    if (step > STEP_SECONDS.size) {
                        stopTime()
                    }
                }
            }
    }

    /**
     * 离开热门页：暂停计时
     */
    fun stopTime() {
        timer?.dispose()
        timer = null
    }

    private fun requestTip(step: Int) {
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE).create(Api::class.java)
            .tip("room-getHallRecommendTip.php", mapOf("logiuid" to UserInfoUtils.getLoginUID(),
                "encpass" to Provider.readEncpass(), "step" to step.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<RecommendRoomBean>>())
            .subscribe({ bean ->
                val tip = bean.content
                if ("001" == bean.flag && tip != null && !tip.route.isNullOrEmpty()
                    && !TimeUtils.checkIsSameDay("room_fate_tip_show" + tip.time + UserInfoUtils.getLoginUID())) {
                    tipEventData.value = tip
                }
            }, { throwable -> LogUtils.e(TAG, "requestTip : $throwable") })
    }

    companion object {
        private const val TAG = "HallWatchTimeViewModel"

        /** 各档的累计停留秒数 */
        private val STEP_SECONDS = longArrayOf(60, 180)
    }
}
