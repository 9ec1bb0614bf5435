/*
 * The factory returns a RoomGestureDetectorService from cn.v6.api.room rather than a handle from
 * this package.
 */
package com.v6.room.api

import cn.v6.api.room.RoomGestureDetectorService
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 房间手势(左右滑出足迹等)的服务
 */
interface RoomGestureHandleProvider : IProvider {
    fun createRoomGestureDetectorService(): RoomGestureDetectorService
}
