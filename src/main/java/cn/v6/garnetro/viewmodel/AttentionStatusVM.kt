package cn.v6.garnetro.viewmodel

import cn.v6.garnetro.follow.FollowResultEvent
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import com.common.base.viewmodel.BaseViewModel
import com.common.bus.BaseMsg
import com.common.bus.V6RxBus
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * socket 推送的关注状态变化(在别的端关注或取关了主播), 转成 FollowResultEvent 发给房间
 */
class AttentionStatusVM : BaseViewModel() {

    fun registerAttentionSocketMsg() {
        TcpPipeBus.getInstance().toObservable(TYPEID_ATTENTION, AttentionMsg::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<AttentionMsg>())
            .subscribe { msg ->
                val follow = "1" == msg.state
                val operate = if (follow) FollowResultEvent.OPERATE_ADD else FollowResultEvent.OPERATE_CANCEL
                V6RxBus.postEvent(FollowResultEvent(msg.tuid, "001", operate, follow, "socket"))
            }
    }

    /**
     * tuid 被关注(state "1")或取关
     */
    class AttentionMsg(var tuid: String? = null, var state: String? = null) : BaseMsg()

    companion object {
        const val TYPEID_ATTENTION = 1411
    }
}
