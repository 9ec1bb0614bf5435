package cn.v6.garnetro.share

import android.app.Activity
import cn.v6.garnetro.v6library.bean.RShareBean
import com.alibaba.android.arouter.facade.template.IProvider
import com.v6.room.bean.WrapRoomInfo

/**
 * 为任一页面建分享管理 (ARouter 按接口取得)
 */
interface IShareManagerProvider : IProvider {
    /**
     * 分享房间
     */
    fun createHandle(activity: Activity, roomInfo: WrapRoomInfo?, shareSource: String?): IShareManager

    /**
     * 分享私信中的证书图片
     */
    fun createHandle(activity: Activity, shareBean: RShareBean): IShareManager
}
