/*
 * Holds an invite code, a mutable background image and a preCache string, all non-null, for a
 * command inviting WeChat friends to earn money.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

/**
 * 邀请粉丝赚钱
 */
class JsInviteWechatFriendsToMakeMoneyParam(
    val inviteCode: String,
    var backgroundImage: String,
    val preCache: String,
    extra: JsCommandExtra
) : JsCommandParam(extra) {
    /**
     * Prints inviteCode without a closing quote.
     */
    override fun toString(): String {
        return "JsInviteWechatFriendsToMakeMoneyParam(inviteCode='$inviteCode" +
                ",backgroundImage=$backgroundImage,preCache=$preCache)"
    }
}
