/*
 * Holds the uid, rid, alias and avatar for a share-to-friend command; it extends JsCommandParam
 * directly, so it carries no callback name.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

/**
 * 点击分享,向上滑出分享好友列表弹窗
 *
 */
class AppShareFrientParam(
    val uid: String,
    val rid: String,
    val alias: String,
    val avatar: String,
    extra: JsCommandExtra
) : JsCommandParam(extra) {

    override fun toString(): String {
        return "AppShareFrientParam(uid='$uid', rid='$rid', alias='$alias', avatar='$avatar')"
    }
}
