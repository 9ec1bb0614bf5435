package cn.v6.im6moudle.bean

/**
 * @Description (微视分享)
 */
class ShareTypeMiniVideo(
    val videoId: String?,
    val videoName: String?,
    val picture: String?
) : ShareType("video")
