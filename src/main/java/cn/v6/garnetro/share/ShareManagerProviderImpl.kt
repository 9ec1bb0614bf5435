package cn.v6.garnetro.share

import android.app.Activity
import android.content.Context
import cn.v6.garnetro.ShareManager
import cn.v6.garnetro.v6library.bean.RShareBean
import com.alibaba.android.arouter.facade.annotation.Route
import com.v6.room.bean.WrapRoomInfo

/**
 * 分享管理 (ShareManager) 经 ARouter 给任一页面: 房间的分享取房间的分享文案, 证书只分享本地图片
 */
@Route(path = "/garnetro/share_manager")
class ShareManagerProviderImpl : IShareManagerProvider {

    override fun createHandle(activity: Activity, roomInfo: WrapRoomInfo?, shareSource: String?): IShareManager =
        ShareManager().apply { init(activity, roomInfo) }

    override fun createHandle(activity: Activity, shareBean: RShareBean): IShareManager =
        ShareManager().apply { init(activity) }

    override fun init(context: Context?) {
        // each page gets its own manager; the provider keeps nothing
    }
}
