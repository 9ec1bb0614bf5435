/*
 * Holds the uid, ticket, op and reward values of a one-tap phone binding command, plus its
 * callback name.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra

/**
 * 一键绑定手机号参数
 */
class AccountFastBindPhoneParam(
    var uid: String?,
    var ticket: String?,
    var op: String?,
    var reward: String?,
    __callback: String,
    extra: JsCommandExtra
) : JsCallbackParam(__callback, extra) {

    /**
     * Leaves out the callback and extra.
     */
    override fun toString(): String {
        return "AccountFastBindPhoneParam(uid=$uid, ticket=$ticket, op=$op ,reward=$reward)"
    }

}
