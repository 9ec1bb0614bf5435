/*
 * Starts one 60-second one-shot timer and, when it fires, sets oneMinuteTimeLiveData to true on
 * the main thread; stopTimer or onCleared cancels it.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 进房计时: 在房间待满一分钟时发一次 oneMinuteTimeLiveData(true), 房间据此提示绑定手机
 */
class InRoomTimeViewModel : BaseViewModel() {

    val oneMinuteTimeLiveData = MutableLiveData<Boolean>()

    private var timer: Disposable? = null

    fun startTimer() {
        // Calling startTimer again cancels the pending timer first, so the minute counts from the
        // latest call.
        stopTimer()
        timer = Observable.timer(60, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { oneMinuteTimeLiveData.value = true }
    }

    fun stopTimer() {
        timer?.dispose()
        timer = null
    }

    override fun onCleared() {
        stopTimer()
        super.onCleared()
    }
}
