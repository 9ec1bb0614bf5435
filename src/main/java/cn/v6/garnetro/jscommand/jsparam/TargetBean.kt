/*
 * All fields are nullable; toString leaves out picuser, so logs show uid, rid and alias only.
 */
package cn.v6.garnetro.jscommand.jsparam

/**
 * 礼物商城参数里的收礼人：uid、房间号 rid、昵称 alias、头像 picuser
 */
class TargetBean(
    val uid: String?,
    val rid: String?,
    val alias: String?,
    val picuser: String?
) {
    override fun toString(): String {
        return "TargetBean(uid=$uid, rid=$rid, alias=$alias)"
    }
}
