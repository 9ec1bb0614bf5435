/*
 * ARouter contract through which a room page gets a share dialog handle; the activity, the room
 * info and the returned handle may each be null.
 */
package cn.v6.garnetro.share

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import com.v6.room.bean.WrapRoomInfo

/**
 * 为房间建分享弹窗 (ARouter 注入到房间页面)
 */
interface ShareDialogHandleProvider : IProvider {
    fun createHandle(
        activity: Activity?,
        roomInfo: WrapRoomInfo?,
        qqShareFlag: Boolean,
        shareType: String?,
        shareUrl: String?
    ): ShareDialogHandle?
}
