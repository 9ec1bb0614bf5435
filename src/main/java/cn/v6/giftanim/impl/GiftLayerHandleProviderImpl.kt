package cn.v6.giftanim.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.v6.room.api.GiftLayerHandle
import com.v6.room.api.GiftLayerHandleProvider

/**
 * 房间经 ARouter 拿到的礼物浮层
 */
@Route(path = "/garnetro/gift_layer_handle")
class GiftLayerHandleProviderImpl : GiftLayerHandleProvider {

    override fun createGiftLayerHandle(): GiftLayerHandle = GiftLayerHandleImpl()

    override fun init(context: Context?) {
        // each room gets a new handle; the provider keeps nothing
    }
}
