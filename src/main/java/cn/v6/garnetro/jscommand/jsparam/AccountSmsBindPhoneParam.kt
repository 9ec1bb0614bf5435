/*
 * Holds the nullable uid, ticket, phone number, verification code and op of an SMS-code phone
 * binding command, plus its callback name.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra

/**
 * 验证码绑定手机号参数
 */
class AccountSmsBindPhoneParam(
    var uid: String?,
    var ticket: String?,
    var phoneNumber: String?,
    var vCode: String?,
    var op: String?,
    __callback: String,
    extra: JsCommandExtra
) : JsCallbackParam(__callback, extra) {

    /**
     * Output includes extra but not the callback.
     */
    override fun toString(): String {
        return "AccountBindPhoneParam(uid='$uid', ticket='$ticket'，phoneNumber=$phoneNumber'," +
                "vCode=$vCode',extra='$extra',op=$op')"
    }
}
