package cn.v6.garnetro.share

import android.app.Activity
import android.content.Context
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.v6.room.bean.WrapRoomInfo

/**
 * 房间页的分享弹窗 (ShareDialog) 经 ARouter 给房间页; 分享文案的种类由 ShareManager 定, shareType 不另读
 */
@Route(path = "/garnetro/share_dialog_handle")
class ShareDialogHandleProviderImpl : ShareDialogHandleProvider {

    override fun createHandle(
        activity: Activity?,
        roomInfo: WrapRoomInfo?,
        qqShareFlag: Boolean,
        shareType: String?,
        shareUrl: String?
    ): ShareDialogHandle? {
        if (activity !is BaseFragmentActivity || roomInfo == null) {
            return null
        }
        return ShareDialogHandleImpl(activity, roomInfo, qqShareFlag, shareUrl)
    }

    override fun init(context: Context?) {
        // each room page gets its own handle; the provider keeps nothing
    }
}
