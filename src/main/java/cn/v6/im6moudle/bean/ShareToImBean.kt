package cn.v6.im6moudle.bean

/**
 * 一次分享到私信的请求: 分享的内容与接收者 tuid(用户 uid 或群 gid)
 */
class ShareToImBean(val shareType: ShareType, val tuid: String?) {
    var shareUid: String? = null
    var vid: String? = null
    var msgId: String? = null
}
