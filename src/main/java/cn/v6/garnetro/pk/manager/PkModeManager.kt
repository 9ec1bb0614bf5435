/*
 * Lets the anchor start a PK from dialogs, and listens for PK invites. Picking gift war or
 * multi-user PK calls the shared PkViewModel directly. Picking team PK only posts a start_team_pk
 * event. Invite messages become ShowPkEnterEvent. At most one dialog is kept, and onDestroy clears
 * both the invite subscription and that dialog.
 */
package cn.v6.garnetro.pk.manager

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.pk.bean.TeamPkParamBean
import cn.v6.garnetro.pk.event.PkEvent
import cn.v6.garnetro.pk.event.ShowPkEnterEvent
import cn.v6.garnetro.pk.event.TeamPkEventBean
import cn.v6.garnetro.pk.viewmodel.PkViewModel
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import cn.v6.garnetro.v6library.socketcore.common.RemoteMsgReceiver
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * 主播开 PK: 选 PK 模式 (礼物大战、多人 PK、组队 PK), 组队 PK 选时长; 收到 PK 邀请时打开 PK 页
 */
class PkModeManager(
    private val activity: FragmentActivity,
    private val owner: ViewModelStoreOwner?,
    private val lifecycleOwner: LifecycleOwner
) {

    private val disposables = CompositeDisposable()
    /**
     * Last dialog shown. Each new dialog dismisses it first, so at most one stays open.
     */
    private var dialog: AlertDialog? = null

    /**
     * Looked up on every use from owner when given, else from the activity. ViewModelProvider
     * returns the same instance for the same store.
     */
    private val pkViewModel: PkViewModel
        get() = ViewModelProvider(owner ?: activity).get(PkViewModel::class.java)

    /**
     * PK 邀请 (组队或再来一次): {"url":PK 页,"isTankRank":"1" 显示团战排行}
     */
    fun addSocketListener() {
        disposables.add(TcpPipeBus.getInstance().filterObservable(listOf(TYPEID_PK_INVITE))
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<RemoteMsgReceiver>(lifecycleOwner))
            .subscribe({ receiver ->
                val content = JSONObject(receiver.msg).optJSONObject("content") ?: return@subscribe
                // isLiveRoom is always true from here. An isTankRank of "1" turns the team-war
                // rank on; any other value leaves it off.
                V6RxBus.postEvent(ShowPkEnterEvent(true, "1" == content.optString("isTankRank"), content.optString("url")))
            }, { LogUtils.e(TAG, "pk invite: $it") }))
    }

    fun showPkModeDialog(rid: String) {
        dialog?.dismiss()
        dialog = AlertDialog.Builder(activity)
            .setTitle("选择PK模式")
            .setItems(arrayOf("礼物大战", "多人PK", "组队PK")) { _, which ->
                when (which) {
                    0 -> pkViewModel.sendGiftPkV2(rid, OPEN_NEW, "0")
                    1 -> pkViewModel.sendOpenPkOperation("pk_openMany", rid, OPEN_NEW, "0")
                    else -> V6RxBus.postEvent(PkEvent("start_team_pk"))
                }
            }
            .show()
    }

    /**
     * @param teamGiftPkTm 组队 PK 可选的时长 (分钟)
     */
    fun showTeamPkDialog(teamGiftPkTm: List<String>) {
        dialog?.dismiss()
        dialog = AlertDialog.Builder(activity)
            .setTitle("组队PK时长")
            .setItems(teamGiftPkTm.map { "${it}分钟" }.toTypedArray()) { _, which ->
                val param = TeamPkParamBean(teamGiftPkTm[which], false)
                pkViewModel.sendStartGroupPkRequest(param, 0, teamGiftPkTm[which], OPEN_NEW, param.isDuck, "0")
                // Posted right after the request, carrying the same param object.
                V6RxBus.postEvent(TeamPkEventBean(param))
            }
            .show()
    }

    fun onDestroy() {
        disposables.clear()
        dialog?.dismiss()
        dialog = null
    }

    companion object {
        private const val TAG = "PkModeManager"
        /** PK 邀请 (typeID 选定的, 代码里没有给出) */
        const val TYPEID_PK_INVITE = 1572
        /** 新开一场 */
        private const val OPEN_NEW = "0"
    }
}
