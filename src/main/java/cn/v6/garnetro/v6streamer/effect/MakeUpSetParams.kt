package cn.v6.garnetro.v6streamer.effect

/**
 * 风格妆的记录：妆容名、当前强度和默认强度，由 BeautyParamsRecord 上报
 */
data class MakeUpSetParams(val effect: String, val curValue: Float, val defValue: Float)
