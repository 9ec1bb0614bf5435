package cn.v6.garnetro.impl

import android.content.Context
import cn.v6.api.room.RoomGestureDetectorService
import com.alibaba.android.arouter.facade.annotation.Route
import com.v6.room.api.RoomGestureHandleProvider

/**
 * 房间经 ARouter 拿到的手势服务
 */
@Route(path = "/garnetro/room_gesture_handle")
class RoomGestureHandleProviderImpl : RoomGestureHandleProvider {

    override fun createRoomGestureDetectorService(): RoomGestureDetectorService = RoomGestureDetectorServiceImpl()

    override fun init(context: Context?) {
        // each room gets a new service; the provider keeps nothing
    }
}
