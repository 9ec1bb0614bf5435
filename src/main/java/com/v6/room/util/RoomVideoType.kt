package com.v6.room.util

/**
 * 视频直播房(秀场、家族、活动等模板)
 */
object RoomVideoType : RoomType()
