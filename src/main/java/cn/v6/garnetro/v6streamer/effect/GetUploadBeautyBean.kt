package cn.v6.garnetro.v6streamer.effect

/**
 * 服务器保存的主播美颜设置：setting 是 BeautyParamsRecord 上传的 Base64 JSON
 */
data class GetUploadBeautyBean(
    val setting: String? = null
)
