/*
 * Routes three team-fight socket type ids from TcpPipeBus into single-live-event fields, one per
 * type. Nothing is received until registerSocketMessage(true, owner) is called. Each call first
 * disposes any earlier subscription, so at most one is active, and the new one ends when the owner
 * reaches ON_DESTROY. Messages are decoded in handleRemoteMsg on the main thread, which the direct
 * value assignments need.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import cn.v6.garnetro.v6library.socketcore.common.RemoteMsgReceiver
import cn.v6.multivideo.bean.RadioLoveOverBean
import cn.v6.multivideo.bean.RadioTeamFightStartBean
import com.common.base.event.V6SingleLiveEvent
import com.common.base.util.bindLifecycle
import com.common.base.viewmodel.BaseViewModel
import com.common.bus.BaseMsg
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 语音房团战: 房间 socket 的团战开始、进度与结束消息 (与视频房团战同一组 typeID) 交给语音房页面
 */
class RadioTeamFightViewModel : BaseViewModel() {

    /**
     * Lazy, so the event object is created only when a page first observes it or a start message
     * arrives.
     */
    val startBean by lazy { V6SingleLiveEvent<RadioTeamFightStartBean>() }

    val startProgressBean by lazy { V6SingleLiveEvent<BaseMsg>() }

    val overBean by lazy { V6SingleLiveEvent<RadioLoveOverBean>() }

    private var socketDisposable: Disposable? = null

    /**
     * register 为 true 时收团战消息直到 owner 销毁, false 时停止接收
     */
    fun registerSocketMessage(register: Boolean, owner: LifecycleOwner) {
        // Disposing before the register check is what lets register=false stop delivery, and keeps
        // two register=true calls from leaving two subscriptions.
        socketDisposable?.dispose()
        socketDisposable = null
        if (!register) return
        socketDisposable = TcpPipeBus.getInstance()
            .filterObservable(listOf(TYPE_START, TYPE_PROGRESS, TYPE_OVER))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(owner, Lifecycle.Event.ON_DESTROY))
            .subscribe { handleRemoteMsg(it) }
    }

    private fun handleRemoteMsg(receiver: RemoteMsgReceiver) {
        when (receiver.typeId) {
            TYPE_START -> startBean.value = receiver.getRemoteContentValue(RadioTeamFightStartBean::class.java)
            // The progress message is decoded with the start bean class and stored in a BaseMsg
            // event, which compiles only because that bean is a BaseMsg; observers receive it
            // typed as BaseMsg.
            TYPE_PROGRESS -> startProgressBean.value = receiver.getRemoteContentValue(RadioTeamFightStartBean::class.java)
            TYPE_OVER -> overBean.value = receiver.getRemoteContentValue(RadioLoveOverBean::class.java)
        }
    }

    companion object {
        const val TYPE_START = 3361
        const val TYPE_PROGRESS = 3362
        const val TYPE_OVER = 3365
    }
}
