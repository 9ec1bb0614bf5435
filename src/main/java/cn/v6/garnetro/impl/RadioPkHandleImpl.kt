package cn.v6.garnetro.impl

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.api.weight.V6H5DialogFragmentService
import cn.v6.garnetro.pk.event.PkLimitEvent
import cn.v6.garnetro.pk.event.ShowPkEnterEvent
import cn.v6.garnetro.pk.impl.RadioPkHandle
import cn.v6.garnetro.pk.manager.PkSendInviteManager
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import cn.v6.garnetro.v6library.socketcore.common.RemoteMsgReceiver
import cn.v6.garnetro.v6library.utils.H5UrlUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.viewmodel.RadioMicViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

/**
 * 语音房的跨房连麦 PK: 连麦 PK 状态 (701) 开关房间的 PK 模式 (麦位换成 PK 麦位);
 * 收到 PK 邀请时打开 PK 页, PK 受限时在房间页上打开说明
 */
class RadioPkHandleImpl : RadioPkHandle {

    private var activity: FragmentActivity? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var viewModelStoreOwner: ViewModelStoreOwner? = null
    private var fragmentManager: FragmentManager? = null
    private var uid: String = ""
    private var rid: String = ""
    private var inviteManager: PkSendInviteManager? = null

    override fun setActivity(activity: FragmentActivity): RadioPkHandle = apply { this.activity = activity }

    override fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): RadioPkHandle = apply { this.lifecycleOwner = lifecycleOwner }

    override fun setViewModelStoreOwner(owner: ViewModelStoreOwner): RadioPkHandle = apply { viewModelStoreOwner = owner }

    override fun setFragmentManager(fragmentManager: FragmentManager): RadioPkHandle = apply { this.fragmentManager = fragmentManager }

    override fun setUid(uid: String?): RadioPkHandle = apply {
        this.uid = uid.orEmpty()
        inviteManager?.ruid = this.uid
    }

    override fun setRid(rid: String?): RadioPkHandle = apply {
        this.rid = rid.orEmpty()
        inviteManager?.rid = this.rid
    }

    /**
     * activity 和 lifecycleOwner 必须先设好; 麦位的 PK 模式在 activity 的 RadioMicViewModel 上
     */
    override fun commit(): RadioPkHandle = apply {
        val activity = activity ?: return@apply
        val owner = lifecycleOwner ?: activity
        val micViewModel = ViewModelProvider(activity)[RadioMicViewModel::class.java]
        inviteManager = PkSendInviteManager(activity, null).also {
            it.rid = rid
            it.ruid = uid
        }
        TcpPipeBus.getInstance().filterObservable(listOf(TYPEID_CONNECT_PK))
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<RemoteMsgReceiver>(owner))
            .subscribe({ receiver ->
                val content = JSONObject(receiver.msg).optJSONObject("content") ?: return@subscribe
                micViewModel.pkModeStatus.value = content.optInt("isPking") != 0
            }, { LogUtils.e(TAG, "connect pk: $it") })
        val holderId = (activity as? BaseFragmentActivity)?.holderId ?: return@apply
        V6RxBus.toObservable(holderId, ShowPkEnterEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(owner))
            .subscribe { inviteManager?.showRankPk(it.isLiveRoom, it.isShowTankRank, it.url) }
        V6RxBus.toObservable(holderId, PkLimitEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(owner))
            .subscribe {
                val service = ARouter.getInstance().build("/garnetro/v6_h5_common_dialog_fragment_service").navigation()
                if (!TextUtils.isEmpty(it.pkLimitUrl) && service is V6H5DialogFragmentService) {
                    service.showH5DialogFragment(fragmentManager ?: activity.supportFragmentManager,
                        H5UrlUtil.generateH5URL(it.pkLimitUrl))
                }
            }
    }

    companion object {
        private const val TAG = "RadioPkHandleImpl"
        /** 连麦 PK 的状态: {"isPking": 1 PK 中, 0 结束} */
        const val TYPEID_CONNECT_PK = 701
    }
}
