package cn.v6.player.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.bean.BlackScreenBean
import cn.v6.garnetro.bean.CallStateBean
import cn.v6.garnetro.v6library.bean.CallConnnectBean
import cn.v6.garnetro.v6library.bean.CallUserListBean
import cn.v6.garnetro.v6library.socketcore.common.RemoteMsgReceiver
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import cn.v6.garnetro.v6library.utils.JsonParseUtils
import com.common.base.viewmodel.BaseViewModel
import com.common.bus.BaseMsg
import com.v6.room.bean.ChatMicBean
import com.v6.room.bean.LiveStateBean
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

/**
 * 视频层收到的房间 socket 消息: 开播/下播 (105), 上麦 (301), 连麦 (803 结束旧连麦, 805 PC 连麦, 812 连麦接通,
 * 814 连麦被拒, 815 直播方式变化), 黑屏 (1725); 连麦的初始状态是请求 t_lianmai_getstate 的结果.
 */
class RoomVideoLayerViewModel : BaseViewModel() {

    val callInitBean = MutableLiveData<CallInitBean>()
    val callConnnectBean = MutableLiveData<CallConnnectBean>()
    val callRefuseBean = MutableLiveData<CallRefuseBean>()
    val pcCallBean = MutableLiveData<PcCallBean>()
    val oldCallEnd = MutableLiveData<Boolean>()
    val liveStateBean = MutableLiveData<LiveStateBean>()
    val callStateBean = MutableLiveData<CallStateBean>()
    val chatMicBean = MutableLiveData<ChatMicBean>()
    val blackScreenBean = MutableLiveData<BlackScreenBean>()

    init {
        receive(TYPEID_LIVE_STATE, LiveStateBean::class.java, liveStateBean)
        receive(TYPEID_MIC, ChatMicBean::class.java, chatMicBean)
        receive(TYPEID_PC_CALL, PcCallBean::class.java, pcCallBean)
        receive(TYPEID_CALL_CONNECT, CallConnnectBean::class.java, callConnnectBean)
        receive(TYPEID_CALL_REFUSE, CallRefuseBean::class.java, callRefuseBean)
        receive(TYPEID_CALL_STATE, CallStateBean::class.java, callStateBean)
        receive(TYPEID_BLACK_SCREEN, BlackScreenBean::class.java, blackScreenBean)
        TcpPipeBus.getInstance().toObservable(TYPEID_OLD_CALL_END, BaseMsg::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<BaseMsg>())
            .subscribe { oldCallEnd.value = true }
        // A request's result comes back as typeID 701, named by its "t".
        TcpPipeBus.getInstance().filterObservable(listOf(TYPEID_RESULT))
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<RemoteMsgReceiver>())
            .subscribe { receiver ->
                val result = JSONObject(receiver.msg)
                if (T_CALL_INIT == result.optString("t") && "001" == result.optString("flag")) {
                    callInitBean.value = JsonParseUtils.json2Obj(result.optString("content"), CallInitBean::class.java)
                }
            }
    }

    private fun <T : BaseMsg> receive(typeId: Int, cls: Class<T>, liveData: MutableLiveData<T>) {
        TcpPipeBus.getInstance().toObservable(typeId, cls)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<T>())
            .subscribe { liveData.value = it }
    }

    /**
     * 连麦的初始状态: state "1" 为连麦中, data 为连麦的推拉流信息
     */
    class CallInitBean(var state: String? = null) {
        lateinit var data: CallConnnectBean
    }

    /**
     * 连麦被拒的提示
     */
    class CallRefuseBean(var content: String? = null) : BaseMsg()

    /**
     * PC 端连麦的用户, liveInfo 为主播手机竖屏的流
     */
    class PcCallBean(var content: List<CallUserListBean>? = null, var liveInfo: LiveInfo? = null) : BaseMsg()

    class LiveInfo(var flvTitleForMobile: String? = null, var videoType: String? = null)

    companion object {
        const val TYPEID_LIVE_STATE = 105
        const val TYPEID_MIC = 301
        const val TYPEID_RESULT = 701
        const val TYPEID_OLD_CALL_END = 803
        const val TYPEID_PC_CALL = 805
        const val TYPEID_CALL_CONNECT = 812
        const val TYPEID_CALL_REFUSE = 814
        const val TYPEID_CALL_STATE = 815
        const val TYPEID_BLACK_SCREEN = 1725
        const val T_CALL_INIT = "t_lianmai_getstate"
    }
}
