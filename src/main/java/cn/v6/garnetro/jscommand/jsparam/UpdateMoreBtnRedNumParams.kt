/*
 * Carries a nullable string num for a JS command, handing the JsCommandExtra up to JsCommandParam.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

class UpdateMoreBtnRedNumParams(
    var num:String?,
    extra: JsCommandExtra,
): JsCommandParam(extra) {

    override fun toString(): String {
        return "ConsumeLimitParams(msg=$num)"
    }
}
