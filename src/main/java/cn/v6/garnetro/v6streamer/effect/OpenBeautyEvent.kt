package cn.v6.garnetro.v6streamer.effect

/**
 * 美颜面板的开关：美颜是否打开，以及当前的美颜引擎类型
 */
class OpenBeautyEvent(val isOpen: Boolean, val beautyType: Int)
