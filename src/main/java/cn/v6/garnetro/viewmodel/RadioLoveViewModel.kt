/*
 * Subscribes to TcpPipeBus for three love-game message types and routes each message by typeId to
 * its own single-shot event, decoding the content into the matching bean on the main thread.
 * registerSocketMessage(true) replaces any earlier subscription, and registerSocketMessage(false)
 * ends it. onCleared disposes whatever subscription is left.
 */
package cn.v6.garnetro.viewmodel

import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import cn.v6.garnetro.v6library.socketcore.common.RemoteMsgReceiver
import cn.v6.multivideo.bean.RadioLoveHandSuccessBean
import cn.v6.multivideo.bean.RadioLoveOverBean
import cn.v6.multivideo.bean.RadioLoveStartBean
import com.common.base.event.V6SingleLiveEvent
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 语音房相亲玩法: 房间 socket 的开始、牵手成功与结束消息交给语音房页面 (进度 3372 由页面自己收)
 * (typeID 3371 / 3373 / 3374, chosen: the code names none)
 */
class RadioLoveViewModel : BaseViewModel() {

    /**
     * Created on first access and then reused, so observers and handleRemoteMsg share one event
     * object.
     */
    val startBean by lazy { V6SingleLiveEvent<RadioLoveStartBean>() }

    val handSuccessBean by lazy { V6SingleLiveEvent<RadioLoveHandSuccessBean>() }

    val overBean by lazy { V6SingleLiveEvent<RadioLoveOverBean>() }

    private var socketDisposable: Disposable? = null

    /**
     * register 为 true 时收相亲玩法的消息直到 ViewModel 清理, false 时停止接收
     */
    fun registerSocketMessage(register: Boolean) {
        // Any earlier subscription is disposed first, so repeat calls never stack listeners.
        socketDisposable?.dispose()
        socketDisposable = null
        if (!register) return
        socketDisposable = TcpPipeBus.getInstance()
            .filterObservable(listOf(TYPE_START, TYPE_HAND_SUCCESS, TYPE_OVER))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { handleRemoteMsg(it) }
    }

    private fun handleRemoteMsg(receiver: RemoteMsgReceiver) {
        // Only the three filtered types reach this method; any other typeId passes through the
        // when without effect.
        when (receiver.typeId) {
            TYPE_START -> startBean.value = receiver.getRemoteContentValue(RadioLoveStartBean::class.java)
            TYPE_HAND_SUCCESS -> handSuccessBean.value =
                receiver.getRemoteContentValue(RadioLoveHandSuccessBean::class.java)
            TYPE_OVER -> overBean.value = receiver.getRemoteContentValue(RadioLoveOverBean::class.java)
        }
    }

    override fun onCleared() {
        socketDisposable?.dispose()
        super.onCleared()
    }

    companion object {
        const val TYPE_START = 3371
        const val TYPE_HAND_SUCCESS = 3373
        const val TYPE_OVER = 3374
    }
}
