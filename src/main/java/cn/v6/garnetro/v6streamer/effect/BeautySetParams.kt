package cn.v6.garnetro.v6streamer.effect

/**
 * 一项美颜的记录：特效类型和 0-1 的强度，由 BeautyParamsRecord 上报
 */
data class BeautySetParams(val type: String, val curValue: Float)
