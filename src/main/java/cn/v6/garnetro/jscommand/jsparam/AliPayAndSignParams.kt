/*
 * Wraps one Alipay signing parameter string and the command's callback name.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra

/**
 * 支付宝签名的参数
 */
class AliPayAndSignParams(
    val param: String,
    __callback: String,
    extra: JsCommandExtra
) : JsCallbackParam(__callback, extra) {
    /**
     * Appends param right after the class name, with no separator.
     */
    override fun toString(): String {
        return "AliPayAndSignParams$param"
    }
}
