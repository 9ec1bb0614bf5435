package cn.v6.im6moudle.bean

import java.io.Serializable

/**
 * 分享到私信的内容: 直播间、个人主页、小视频或动态; type 是分享接口的 type 参数
 */
abstract class ShareType(val type: String = "") : Serializable
