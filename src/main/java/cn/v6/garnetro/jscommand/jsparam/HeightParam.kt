/*
 * Carries a height string and its own __callback field, declared here rather than inherited from
 * JsCallbackParam.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

class HeightParam(
    val height: String,
    val __callback: String,
    extra: JsCommandExtra
) : JsCommandParam(extra) {
    override fun toString(): String {
        return "HeightParam(height='$height')"
    }
}
