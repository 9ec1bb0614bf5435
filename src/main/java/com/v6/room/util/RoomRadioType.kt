package com.v6.room.util

/**
 * 语音(电台)房
 */
object RoomRadioType : RoomType()
