package cn.v6.garnetro.share

import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.utils.RoomTypeUtil
import cn.v6.garnetro.widgets.phone.ShareDialog
import com.v6.room.bean.WrapRoomInfo

/**
 * 房间页的分享弹窗: 第一次打开时建 ShareDialog (它在那时取分享文案), 离开房间时放掉它的 ShareManager
 *
 * @param eventUrl 弹窗顶部活动条打开的页面
 */
class ShareDialogHandleImpl(
    private val activity: BaseFragmentActivity,
    private val roomInfo: WrapRoomInfo,
    private val qqShareFlag: Boolean,
    private val eventUrl: String?
) : ShareDialogHandle {

    private var dialog: ShareDialog? = null

    override fun show() {
        val shareDialog = dialog ?: ShareDialog(activity, roomInfo, RoomTypeUtil.getRoomType(), qqShareFlag, eventUrl)
            .also { dialog = it }
        shareDialog.show()
    }

    override fun destroy() {
        dialog?.let {
            it.dismiss()
            it.destroy()
        }
        dialog = null
    }
}
