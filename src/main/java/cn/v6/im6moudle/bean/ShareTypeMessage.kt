package cn.v6.im6moudle.bean

/**
 * 分享动态
 */
class ShareTypeMessage(val dynamicId: String?) : ShareType("dynamic")
