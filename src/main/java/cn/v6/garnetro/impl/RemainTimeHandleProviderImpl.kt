package cn.v6.garnetro.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.v6.room.api.RemainTimeHandle
import com.v6.room.api.RemainTimeHandleProvider

/**
 * 房间经 ARouter 拿到的节目剩余时间
 */
@Route(path = "/garnetro/remain_time_handle")
class RemainTimeHandleProviderImpl : RemainTimeHandleProvider {

    override fun createRemainTimeHandle(): RemainTimeHandle = RemainTimeHandleImpl()

    override fun init(context: Context?) {
        // each room gets a new handle; the provider keeps nothing
    }
}
