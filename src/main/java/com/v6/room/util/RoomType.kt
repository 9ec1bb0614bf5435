package com.v6.room.util

/**
 * 房间的大类: 视频房、语音房、相亲房等, 由房间模板(tplType)得出
 */
open class RoomType
