package cn.v6.callv2.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.v6.room.api.RoomVoiceConnectHandle
import com.v6.room.api.RoomVoiceConnectHandleProvider

/**
 * 房间经 ARouter 拿到的语音连麦浮窗
 */
@Route(path = "/garnetro/room_voice_connect_handle")
class RoomVoiceConnectHandleProviderImpl : RoomVoiceConnectHandleProvider {

    override fun create(): RoomVoiceConnectHandle = RoomVoiceConnectHandleImpl()

    override fun init(context: Context?) {
        // each room gets a new handle from create; the provider keeps nothing
    }
}
