package cn.v6.garnetro.bean

/**
 * 播放层判断出的房间类型: 是否连麦、视频类型、模板; 为空的项沿用上一次的
 */
class CheckRoomType(val isCall: Boolean, val videoType: String?, val tplType: String?)
