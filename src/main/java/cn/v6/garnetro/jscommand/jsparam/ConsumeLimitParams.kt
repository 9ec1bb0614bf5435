/*
 * Carries one nullable, mutable message string for a consumption-limit command, with the command's
 * extra.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

class ConsumeLimitParams(
    var msg: String?,
    extra: JsCommandExtra
) : JsCommandParam(extra) {
    override fun toString(): String {
        return "ConsumeLimitParams(msg=$msg)"
    }

}
