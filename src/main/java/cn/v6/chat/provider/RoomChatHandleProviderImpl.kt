package cn.v6.chat.provider

import android.content.Context
import cn.v6.chat.impl.PublicChatDialogHandleV2Impl
import cn.v6.chat.impl.PublicChatHandleImpl
import com.alibaba.android.arouter.facade.annotation.Route
import com.v6.room.api.PublicChatDialogHandle
import com.v6.room.api.PublicChatHandle
import com.v6.room.api.RoomChatHandleProvider

/**
 * 房间经 ARouter 拿到的公聊列表与公聊输入框
 */
@Route(path = "/chat/handle/room")
class RoomChatHandleProviderImpl : RoomChatHandleProvider {

    override fun createPublicChatHandle(): PublicChatHandle = PublicChatHandleImpl()

    override fun createPublicChatDialogHandle(): PublicChatDialogHandle = PublicChatDialogHandleV2Impl()

    override fun init(context: Context?) {
        // each room gets new handles from the create methods; the provider keeps nothing
    }
}
