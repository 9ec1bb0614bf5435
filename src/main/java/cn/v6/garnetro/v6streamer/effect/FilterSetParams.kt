package cn.v6.garnetro.v6streamer.effect

/**
 * 滤镜的记录：滤镜名、当前强度和默认强度，由 BeautyParamsRecord 上报
 */
data class FilterSetParams(val effect: String, val curValue: Float, val defValue: Float)
