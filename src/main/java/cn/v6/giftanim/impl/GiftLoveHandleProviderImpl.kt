package cn.v6.giftanim.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.v6.room.api.GiftLoveHandleProvider

/**
 * 房间经 ARouter 拿到的礼物心动处理
 */
@Route(path = "/garnetro/gift_love_handle")
class GiftLoveHandleProviderImpl : GiftLoveHandleProvider {

    override fun init(context: Context?) {
        // the room only holds the provider; it keeps nothing
    }
}
