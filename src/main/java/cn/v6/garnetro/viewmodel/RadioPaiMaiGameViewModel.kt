/*
 * Subscribes to the room socket as soon as the view model is created, keeps only the game-start
 * and round-end type ids, and republishes each decoded message on a shared flow that pages
 * collect. The subscription runs on the computation scheduler and delivers on the main thread, so
 * handleRemoteMsg and both tryEmit calls run there. closeRoom ends the subscription and onCleared
 * calls it, so the socket listener does not outlive the view model.
 */
package cn.v6.garnetro.viewmodel

import android.text.TextUtils
import cn.v6.garnetro.bean.radio.PaiPaiRoundEndSocketInfo
import cn.v6.garnetro.bean.radio.RadioPaiMaiGameStartBean
import cn.v6.garnetro.v6library.bean.RadioMICListBean
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import cn.v6.garnetro.v6library.socketcore.common.RemoteMsgReceiver
import cn.v6.multivideo.util.room.RoomRadioMicUseCase
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 语音房拍拍 (拍卖) 玩法: 房间 socket 的游戏开始与一轮结束消息交给语音房页面; 被拍的人坐 1 号麦
 * (typeID 3386 / 3387, chosen: the code names none)
 */
class RadioPaiMaiGameViewModel : BaseViewModel() {

    /**
     * Obtained once at construction; getSeat1Bean reads its realOnLineList on every call, so the
     * answer reflects the list at call time.
     */
    private val micUseCase: RoomRadioMicUseCase = obtainUseCase(RoomRadioMicUseCase::class.java)

    /**
     * Replay is 0, so a page that starts collecting after a message has been emitted never
     * receives it; the one extra buffer slot lets tryEmit succeed without suspending while a
     * collector is busy.
     */
    private val gameStartInfo = MutableSharedFlow<RadioPaiMaiGameStartBean>(extraBufferCapacity = 1)
    private val roundEndInfo = MutableSharedFlow<PaiPaiRoundEndSocketInfo>(extraBufferCapacity = 1)

    val gameStartInfoFlow: Flow<RadioPaiMaiGameStartBean> = gameStartInfo.asSharedFlow()

    val roundEndInfoFlow: Flow<PaiPaiRoundEndSocketInfo> = roundEndInfo.asSharedFlow()

    /**
     * Assigned in the initializer, so messages flow before any page collects; after closeRoom
     * nulls it, no new subscription is ever made on this instance.
     */
    private var socketDisposable: Disposable? = TcpPipeBus.getInstance()
        .filterObservable(listOf(TYPE_GAME_START, TYPE_ROUND_END))
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { handleRemoteMsg(it) }

    private fun handleRemoteMsg(receiver: RemoteMsgReceiver) {
        when (receiver.typeId) {
            // A null decode result is skipped, so an unreadable message emits nothing; tryEmit's
            // return value is ignored, so a value is dropped when the buffer is full.
            TYPE_GAME_START -> receiver.getRemoteMsgValue(RadioPaiMaiGameStartBean::class.java)
                ?.let { gameStartInfo.tryEmit(it) }
            TYPE_ROUND_END -> receiver.getRemoteMsgValue(PaiPaiRoundEndSocketInfo::class.java)
                ?.let { roundEndInfo.tryEmit(it) }
        }
    }

    /**
     * 1 号麦上的用户 (被拍的人), 没人时为空
     */
    fun getSeat1Bean(): RadioMICListBean.RadioMICContentBean? =
        micUseCase.realOnLineList.firstOrNull { TextUtils.equals("1", it.seat) }

    /**
     * 离开房间: 不再收这个房间的拍拍消息
     */
    fun closeRoom() {
        socketDisposable?.dispose()
        // Nulling the field makes a second closeRoom, such as the one from onCleared, do nothing.
        socketDisposable = null
    }

    override fun onCleared() {
        closeRoom()
        super.onCleared()
    }

    companion object {
        const val TYPE_GAME_START = 3386
        const val TYPE_ROUND_END = 3387
    }
}
