/*
 * Keeps a room's sofa seats in a private map and publishes a fresh copy to sofaList after each
 * change. Seats arrive from refreshSofaList or from callers of updateSofa. An RxJava interval
 * counts down to a given end time, publishes the remaining seconds to countDown, and moves
 * sofaStatus from counting to over. Starting a countdown first disposes any running one, so only
 * one timer ticks at a time; onCleared disposes it as well.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import com.common.base.viewmodel.BaseViewModel
import com.v6.room.bean.SofaBean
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
 * 房间的沙发座位: 座位上的人和抢座倒计时.
 * sofaStatus: 0 空闲, 1 抢座倒计时中, 2 倒计时结束待刷新.
 */
class SofaViewModel : BaseViewModel() {

    /**
     * 座位号到座位上的人
     */
    val sofaList = MutableLiveData<Map<String, SofaBean>>()

    /**
     * 抢座倒计时剩余的秒数
     */
    val countDown = MutableLiveData<Long>()

    var sofaStatus = STATUS_IDLE
        private set

    /**
     * Insertion-ordered, so seats keep the order in which the server map or later updates supplied
     * them.
     */
    private val sofas = LinkedHashMap<String, SofaBean>()
    private var countDownTimer: Disposable? = null

    /**
     * 所有座位都空着
     */
    fun isSofaEmpty(): Boolean = sofas.values.none { !it.uid.isNullOrEmpty() }

    /**
     * Replaces every seat; a null map leaves all seats cleared.
     */
    fun updateSofa(sofaMap: Map<String, SofaBean>?) {
        sofas.clear()
        sofaMap?.let { sofas.putAll(it) }
        // Publishes a copy, so later changes to sofas do not alter a value that observers already
        // hold.
        sofaList.value = LinkedHashMap(sofas)
    }

    /**
     * Adds or replaces one seat keyed by its site; a null bean, or one with no site, is ignored.
     */
    fun updateSofa(sofaBean: SofaBean?) {
        val site = sofaBean?.site ?: return
        sofas[site] = sofaBean
        sofaList.value = LinkedHashMap(sofas)
    }

    /**
     * Stops the timer but leaves sofaStatus at whatever value it had.
     */
    fun clearSofaData() {
        stopCountDown()
        sofas.clear()
        sofaList.value = emptyMap()
    }

    /**
     * 重新请求这个主播房间的沙发
     */
    fun refreshSofaList(ruid: String) {
        val params = HashMap<String, String>()
        params["ruid"] = ruid
        params["encpass"] = Provider.readEncpass()
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(SofaApi::class.java)
            .getSofaList("room-getSofaList.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<Map<String, SofaBean>>>())
            .subscribe(object : CommonObserverV3<Map<String, SofaBean>>() {
                override fun onSucceed(content: Map<String, SofaBean>) {
                    // A successful refresh resets the status to idle before the new seats are
                    // published.
                    sofaStatus = STATUS_IDLE
                    updateSofa(content)
                }
            })
    }

    /**
     * 抢座倒计时到 endTm(秒)
     */
    fun startCountDown(endTm: Long) {
        stopCountDown()
        // Whole seconds left on the wall clock; for example, endTm 1000 at 997.4 s gives 1000 -
        // 997 = 3.
        val seconds = endTm - System.currentTimeMillis() / 1000
        // An end time already reached skips the timer and marks the countdown over at once.
        if (seconds <= 0) {
            sofaStatus = STATUS_OVER
            return
        }
        sofaStatus = STATUS_COUNTING
        // Emits 0 to seconds, the first at once and then one each second, so there are seconds + 1
        // ticks; for 3, countDown shows 3, 2, 1, 0, and completion sets the status to over.
        countDownTimer = Observable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ countDown.value = seconds - it }, {}, { sofaStatus = STATUS_OVER })
    }

    fun stopCountDown() {
        countDownTimer?.dispose()
        countDownTimer = null
    }

    /**
     * Disposes the timer so that no tick writes to countDown after the ViewModel is gone.
     */
    override fun onCleared() {
        stopCountDown()
        super.onCleared()
    }

    interface SofaApi {
        @FormUrlEncoded
        @POST("index.php")
        fun getSofaList(
            @Query("padapi") padapi: String,
            @FieldMap map: Map<String, String>
        ): Observable<HttpContentBean<Map<String, SofaBean>>>
    }

    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_COUNTING = 1
        const val STATUS_OVER = 2
    }
}
