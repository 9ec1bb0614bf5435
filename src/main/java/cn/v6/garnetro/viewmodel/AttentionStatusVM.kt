/*
 * Subscribes to socket messages of one type id, turns each into a follow or unfollow event posted
 * on V6RxBus, and raises a one-time guide flag kept in LocalKVDataStore. Nothing arrives until
 * registerAttentionSocketMsg is called; the subscription delivers on the main thread and is tied
 * to the view model's lifecycle.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.follow.FollowResultEvent
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import com.common.base.viewmodel.BaseViewModel
import com.common.bus.BaseMsg
import com.common.bus.V6RxBus
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * socket 推送的关注状态变化(在别的端关注或取关了主播), 转成 FollowResultEvent 发给房间
 */
class AttentionStatusVM : BaseViewModel() {

    /**
     * 第一次关注了主播: 引导关注公众号
     */
    val showWechatGuideLiveData = MutableLiveData<Boolean>()

    fun registerAttentionSocketMsg() {
        TcpPipeBus.getInstance().toObservable(TYPEID_ATTENTION, AttentionMsg::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<AttentionMsg>())
            .subscribe { msg ->
                val follow = "1" == msg.state
                // Only state "1" counts as a follow; null or any other value becomes a cancel, for
                // example "0" posts OPERATE_CANCEL with follow false.
                val operate = if (follow) FollowResultEvent.OPERATE_ADD else FollowResultEvent.OPERATE_CANCEL
                // The flag is always "001" and the source "socket", so receivers see a
                // socket-driven change as a successful operation.
                V6RxBus.postEvent(FollowResultEvent(msg.tuid, "001", operate, follow, "socket"))
                // The stored flag is written before the LiveData is set, so the guide is posted at
                // most once for as long as that flag stays stored, not once per follow.
                if (follow && LocalKVDataStore.get(KEY_WECHAT_GUIDE_SHOWN, false) == false) {
                    LocalKVDataStore.put(KEY_WECHAT_GUIDE_SHOWN, true)
                    showWechatGuideLiveData.value = true
                }
            }
    }

    /**
     * tuid 被关注(state "1")或取关
     */
    class AttentionMsg(var tuid: String? = null, var state: String? = null) : BaseMsg()

    companion object {
        /**
         * The socket type id this view model listens for; messages of other ids never reach the
         * subscriber.
         */
        const val TYPEID_ATTENTION = 1411
        const val KEY_WECHAT_GUIDE_SHOWN = "key_wechat_guide_shown"
    }
}
