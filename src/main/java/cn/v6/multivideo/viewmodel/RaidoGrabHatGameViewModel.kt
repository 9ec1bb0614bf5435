/*
 * Filters the room socket for five message types and turns each into a typed bean on a live event.
 * registerSocket subscribes and replaces any earlier subscription, and onCleared disposes it.
 * Progress messages from the normal and punish stages share one event, so its observers must check
 * the bean type. Each event is created lazily on first access.
 */
package cn.v6.multivideo.viewmodel

import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import cn.v6.garnetro.v6library.socketcore.common.RemoteMsgReceiver
import cn.v6.multivideo.bean.RadioGrabHatFinishBean
import cn.v6.multivideo.bean.RadioGrabHatFinishPunishBean
import cn.v6.multivideo.bean.RadioGrabHatGameProgressBean
import cn.v6.multivideo.bean.RadioGrabHatProgressPunishBean
import cn.v6.multivideo.bean.RaidoGrabHatGameStartBean
import com.common.base.event.V6SingleLiveEvent
import com.common.base.viewmodel.BaseViewModel
import com.common.bus.BaseMsg
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 语音房抢帽子玩法: 房间 socket 的开始、进度、惩罚阶段、惩罚结果与结束消息交给语音房页面
 * (typeID 3381..3385, chosen: the code names none)
 */
class RaidoGrabHatGameViewModel : BaseViewModel() {

    val startHatGameBean by lazy { V6SingleLiveEvent<RaidoGrabHatGameStartBean>() }

    /** a [RadioGrabHatGameProgressBean] or, in the punish stage, a [RadioGrabHatProgressPunishBean] */
    val progressHatGameLiveData by lazy { V6SingleLiveEvent<BaseMsg>() }

    val punishHatGameBean by lazy { V6SingleLiveEvent<RadioGrabHatFinishPunishBean>() }

    val finishHatGameLiveData by lazy { V6SingleLiveEvent<RadioGrabHatFinishBean>() }

    private var socketDisposable: Disposable? = null

    fun registerSocket() {
        // Disposing the old subscription first leaves only one after a repeat call, so no message
        // is handled twice.
        socketDisposable?.dispose()
        // Filtering runs on the computation scheduler; handleRemoteMsg, which sets the events'
        // values, runs on the main thread.
        socketDisposable = TcpPipeBus.getInstance()
            .filterObservable(listOf(TYPE_START, TYPE_PROGRESS, TYPE_PROGRESS_PUNISH, TYPE_PUNISH, TYPE_FINISH))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { handleRemoteMsg(it) }
    }

    private fun handleRemoteMsg(receiver: RemoteMsgReceiver) {
        // The filter lets only these five ids through; each branch parses the message content into
        // its own bean type.
        when (receiver.typeId) {
            TYPE_START -> startHatGameBean.value = receiver.getRemoteContentValue(RaidoGrabHatGameStartBean::class.java)
            TYPE_PROGRESS -> progressHatGameLiveData.value =
                receiver.getRemoteContentValue(RadioGrabHatGameProgressBean::class.java)
            // Punish-stage progress goes to the same event as normal progress.
            TYPE_PROGRESS_PUNISH -> progressHatGameLiveData.value =
                receiver.getRemoteContentValue(RadioGrabHatProgressPunishBean::class.java)
            TYPE_PUNISH -> punishHatGameBean.value = receiver.getRemoteContentValue(RadioGrabHatFinishPunishBean::class.java)
            TYPE_FINISH -> finishHatGameLiveData.value = receiver.getRemoteContentValue(RadioGrabHatFinishBean::class.java)
        }
    }

    /** 玩法结束: 清掉尚未送达的玩法消息, 新的座位页不再收到上一局的状态 */
    fun clearAllLiveData() {
        // finishHatGameLiveData is left alone here, so a pending finish message still reaches its
        // observer.
        startHatGameBean.value = null
        progressHatGameLiveData.value = null
        punishHatGameBean.value = null
    }

    override fun onCleared() {
        // The socket subscription is not bound to a lifecycle, so it ends only here or at the next
        // registerSocket.
        socketDisposable?.dispose()
        super.onCleared()
    }

    companion object {
        const val TYPE_START = 3381
        const val TYPE_PROGRESS = 3382
        const val TYPE_PROGRESS_PUNISH = 3383
        const val TYPE_PUNISH = 3384
        const val TYPE_FINISH = 3385
    }
}
