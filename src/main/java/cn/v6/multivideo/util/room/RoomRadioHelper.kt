/*
 * Holds stateless voice-room helpers: one maps a game mode to a games-panel type, one gives a
 * fixed delay, one builds a guide popup, one shows an overlay-permission dialog, and two convert
 * mic-list entries and lover-click events into beans for the hand-holding animation and for
 * sending gifts. The object has no fields, and each helper builds its result only from its
 * arguments.
 */
package cn.v6.multivideo.util.room

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.v6.garnetro.R
import cn.v6.garnetro.bean.MoreRadioGameType
import cn.v6.garnetro.bean.RadioHeartbeatBean
import cn.v6.garnetro.v6library.bean.RadioMICListBean
import cn.v6.garnetro.v6library.bean.SendGiftBean
import cn.v6.multivideo.event.ClickLoverEvent
import cn.v6.garnetro.v6library.permission.PermissionManager
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.DialogUtils
import com.v6.room.util.RoomTypeHelper

/**
 * Helpers of the voice room and its games.
 */
object RoomRadioHelper {

    /**
     * The games panel's type (MoreRadioGameType) of a room's game mode; no game or an unknown
     * mode is TYPE_NONE.
     */
    @JvmStatic
    fun gameType(gameMode: String?): Int = when (gameMode) {
        RoomTypeHelper.gameModePk -> MoreRadioGameType.TYPE_PK
        RoomTypeHelper.gameModeHat -> MoreRadioGameType.TYPE_HAT
        RoomTypeHelper.gameModeLove -> MoreRadioGameType.TYPE_BLINDDATA
        else -> MoreRadioGameType.TYPE_NONE
    }

    /**
     * 登录后过多久再取一次发言身份 (毫秒)
     */
    @JvmStatic
    fun delaySpeakTime(): Long = 3000L

    /**
     * 上麦按钮下的提示: 点这里上麦
     */
    @JvmStatic
    fun buildPopupWindow(activity: Activity): PopupWindow {
        val text = TextView(activity)
        text.setText(R.string.radio_mic_guide)
        text.setTextColor(Color.WHITE)
        // 0xCC000000 is black at alpha 0xCC, about 80% opaque; toInt() is needed because the
        // literal exceeds Int range and is a Long in Kotlin.
        text.setBackgroundColor(0xCC000000.toInt())
        val padding = DensityUtil.dip2px(8f)
        // Vertical padding is half the horizontal padding: 8dp on the left and right, 4dp on the
        // top and bottom.
        text.setPadding(padding, padding / 2, padding, padding / 2)
        // The popup is only built here; the caller decides where and when to show it.
        val popupWindow = PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isOutsideTouchable = true
        return popupWindow
    }

    /**
     * 要悬浮窗权限, 语音房才能在小窗里接着听: 同意去系统设置, 拒绝记下 (以后退房时不再问)
     */
    @JvmStatic
    fun showAskOverlayPermissionDialog(activity: FragmentActivity?) {
        // A null or finishing activity gets no dialog.
        if (activity == null || activity.isFinishing) {
            return
        }
        DialogUtils(activity).createConfirmDialog(0, null, activity.getString(R.string.radio_ask_overlay_permission),
            activity.getString(android.R.string.cancel), activity.getString(android.R.string.ok),
            object : DialogUtils.DialogListener {
                override fun positive(id: Int) {
                    // Opens the system screen for this app's draw-over-other-apps permission,
                    // identified by the package: URI.
                    activity.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.packageName)))
                }

                override fun negative(id: Int) {
                    // Only the refusal is recorded in PermissionManager; confirming stores nothing
                    // here.
                    PermissionManager.setRefuseRadioDrawOverlay(true)
                }
            }).show()
    }

    /**
     * 牵手成功的每一对 (麦上的用户) 换成牵手动画的两个人
     */
    @JvmStatic
    fun convertToHandAnimBean(rid: String?, handList: List<List<RadioMICListBean.RadioMICContentBean>>?): List<List<RadioHeartbeatBean>> =
        handList.orEmpty().map { pair ->
            pair.map { user ->
                RadioHeartbeatBean().apply {
                    // this.rid is needed because the parameter rid would otherwise shadow the
                    // bean's property inside apply. A null list gives an empty result, and each
                    // inner pair keeps its size and order.
                    this.rid = rid
                    uid = user.uid
                    alias = user.alias
                    picuser = user.picuser
                }
            }
        }

    /**
     * 点了心动对象送的礼物: 送给 event 的 uid
     */
    @JvmStatic
    fun buildSendGiftBean(event: ClickLoverEvent, ruid: String?): SendGiftBean = SendGiftBean().apply {
        // The room id comes from ruid, while the receiver uid (tid), gift id and count come from
        // the clicked event.
        rid = ruid
        giftId = event.gid
        num = event.num
        tid = event.uid
    }
}
