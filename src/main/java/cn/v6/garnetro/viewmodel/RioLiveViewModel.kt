/*
 * Turns the stream name in flv into addresses through RioLiveUseCase: getWatchIpAddress publishes
 * a watch address wrapped in RadioLiveStateBean, getUploadIpAddress publishes the upload address
 * string. Callers must set flv first, since both methods only log and return when it is empty.
 * Both requests may pass through retry, then observe on the main thread and are bound to the view
 * model's lifecycle. watchUid holds the uid of the latest watch request, which onWatchRtmp
 * compares with each reply's tag.
 */
package cn.v6.garnetro.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.bean.RadioLiveStateBean
import cn.v6.garnetro.bean.RtmpBean
import cn.v6.garnetro.v6library.roomplayerdata.RioLiveUseCase
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 语音房的流地址 (按 Activity 共享): 房间当前的流名 flv, 向 RIO 取它的观看地址 (交给房间页的播放器) 和上行地址.
 * isRetry 为 true 时失败后隔 200ms 再试, 最多 3 次; 已离开的房间 (uid 不是最后一次请求的) 的结果不再交出.
 */
class RioLiveViewModel : BaseViewModel() {

    private val rioLiveUseCase: RioLiveUseCase by lazy { obtainUseCase(RioLiveUseCase::class.java) }

    /**
     * 房间当前的流名
     */
    var flv: String? = null

    /**
     * 切流 / 取流的结果: 观看地址
     */
    val watchIpStateLiveData = MutableLiveData<RadioLiveStateBean>()

    /**
     * 当前流的上行地址
     */
    val uploadIpLiveData = MutableLiveData<String>()

    /**
     * Set before the request is sent, so a slower reply for a previous uid fails the tag check in
     * onWatchRtmp.
     */
    private var watchUid: String? = null

    /**
     * 取房间 uid 当前流的观看地址
     */
    fun getWatchIpAddress(uid: String?, isRetry: Boolean) {
        // Read once into a local, so the smart cast and the request both use the same value even
        // if flv changes meanwhile.
        val streamId = flv
        if (TextUtils.isEmpty(streamId)) {
            LogUtils.e(TAG, "getWatchIpAddress: no stream of $uid")
            return
        }
        watchUid = uid
        retry(rioLiveUseCase.getWatchRtmp(uid, streamId), isRetry)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe({ onWatchRtmp(it) }, { LogUtils.e(TAG, "getWatchIpAddress: $it") })
    }

    private fun onWatchRtmp(bean: RtmpBean) {
        // TextUtils.equals treats two nulls as equal, so a request made with a null uid accepts a
        // reply whose tag is also null.
        if (!TextUtils.equals(bean.tag, watchUid)) {
            return
        }
        // A reply with an empty watchIp only logs bean.msg; watchIpStateLiveData keeps its
        // previous value.
        if (TextUtils.isEmpty(bean.watchIp)) {
            LogUtils.e(TAG, "getWatchIpAddress: ${bean.msg}")
            return
        }
        watchIpStateLiveData.value = RadioLiveStateBean(bean.watchIp)
    }

    /**
     * 取房间 uid 当前流的上行地址
     */
    fun getUploadIpAddress(uid: String?, isRetry: Boolean) {
        val streamId = flv
        if (TextUtils.isEmpty(streamId)) {
            LogUtils.e(TAG, "getUploadIpAddress: no stream of $uid")
            return
        }
        // Unlike the watch path, upload replies carry no uid check, so any reply that arrives is
        // published.
        retry(rioLiveUseCase.getUploadRtmp(streamId), isRetry)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe({ uploadIpLiveData.value = it }, { LogUtils.e(TAG, "getUploadIpAddress: $it") })
    }

    /**
     * Example with isRetry true: the first failure makes the count 1, waits 200 ms and
     * resubscribes, and failures 2 and 3 do the same; the fourth makes the count 4 and the error
     * reaches the subscriber, so there are at most four attempts. A Throwable that is not an
     * Exception is passed on at once.
     */
    private fun <T> retry(request: Observable<T>, isRetry: Boolean): Observable<T> {
        if (!isRetry) {
            return request
        }
        // Captured by the lambda, so the count belongs to this returned Observable; each call of
        // retry starts again from zero.
        var retryCount = 0
        return request.retryWhen { errors ->
            errors.flatMap<Any> { throwable ->
                retryCount++
                if (throwable is Exception && retryCount <= 3) {
                    Observable.timer(200, TimeUnit.MILLISECONDS)
                } else {
                    Observable.error(throwable)
                }
            }
        }
    }

    companion object {
        private const val TAG = "RioLiveViewModel"
    }
}
