/*
 * Keeps the room's quality type and multi-call flag. registerSocketMsg subscribes to socket type
 * TYPEID_MULTI_CALL, decodes each message as MultiCallStateMsg, and updates isMultiCall before
 * posting it to onChangeMultiCall. The registered flag is only ever set to true, so every later
 * call on the same instance returns at once, even after the bound subscription has ended.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import com.common.base.viewmodel.BaseViewModel
import com.common.bus.BaseMsg
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 房间模板: 画质和是否多人连麦. 多人连麦的开始/结束由 socket 推送.
 */
class RoomTemplateViewModel : BaseViewModel() {

    /**
     * 多人连麦开始(true)或结束(false)
     */
    val onChangeMultiCall = MutableLiveData<Boolean>()

    var qualityType: String? = null

    var isMultiCall = false

    private var registered = false

    /**
     * socket 的多人连麦状态, 只注册一次
     */
    fun registerSocketMsg() {
        if (registered) {
            return
        }
        registered = true
        TcpPipeBus.getInstance().toObservable(TYPEID_MULTI_CALL, MultiCallStateMsg::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<MultiCallStateMsg>())
            .subscribe { msg ->
                isMultiCall = "1" == msg.state
                // isMultiCall is set first, so an observer that reads the field sees the same
                // state as the posted value.
                onChangeMultiCall.value = isMultiCall
            }
    }

    /**
     * state "1" 为多人连麦中
     */
    class MultiCallStateMsg(var state: String? = null) : BaseMsg()

    companion object {
        const val TYPEID_MULTI_CALL = 1310
    }
}
