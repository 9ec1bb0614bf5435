package cn.v6.garnetro.entrance

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.v6.room.api.EntranceHandle
import com.v6.room.api.EntranceHandleProvider

/**
 * 房间经 ARouter 拿到的进场特效
 */
@Route(path = "/garnetro/entrance_handle")
class EntranceHandleProviderImpl : EntranceHandleProvider {

    override fun createEntranceHandle(): EntranceHandle = EntranceHandleImp()

    override fun init(context: Context?) {
        // each room gets a new handle; the provider keeps nothing
    }
}
