package cn.v6.garnetro.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.v6.room.api.WonderfulVideoHandle
import com.v6.room.api.WonderfulVideoProvider

/**
 * 房间经 ARouter 拿到的精彩视频
 */
@Route(path = "/garnetro/wonderful_video")
class WonderfulVideoProviderImpl : WonderfulVideoProvider {

    override fun createWonderfulVideo(): WonderfulVideoHandle = WonderfulVideoHandleImpl()

    override fun init(context: Context?) {
        // each room gets a new handle; the provider keeps nothing
    }
}
