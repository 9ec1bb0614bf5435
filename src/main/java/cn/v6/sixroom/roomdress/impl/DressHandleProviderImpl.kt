package cn.v6.sixroom.roomdress.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.v6.room.api.DressHandle
import com.v6.room.api.DressHandleProvider

/**
 * 房间经 ARouter 拿到的装扮
 */
@Route(path = "/garnetro/dress_handle")
class DressHandleProviderImpl : DressHandleProvider {

    override fun createDressHandle(): DressHandle = DressHandleImpl()

    override fun init(context: Context?) {
        // each room gets a new handle; the provider keeps nothing
    }
}
