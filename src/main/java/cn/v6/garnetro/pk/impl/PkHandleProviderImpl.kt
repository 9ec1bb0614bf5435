package cn.v6.garnetro.pk.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.v6.room.api.PkHandle
import com.v6.room.api.PkHandleProvider

/**
 * 房间经 ARouter 拿到的 PK 层
 */
@Route(path = "/garnetro/pk_handle")
class PkHandleProviderImpl : PkHandleProvider {

    override fun createPkHandle(): PkHandle = PkHandleImpl()

    override fun init(context: Context?) {
        // each room gets a new handle; the provider keeps nothing
    }
}
