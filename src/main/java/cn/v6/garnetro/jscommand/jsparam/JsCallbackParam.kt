/*
 * Open base class that adds a __callback name to JsCommandParam; subclasses pass their callback
 * and extra through its constructor.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

open class JsCallbackParam(
    val __callback: String,
    extra: JsCommandExtra
) : JsCommandParam(extra) {
    override fun toString(): String {
        return "JsCallbackParam(__callback='$__callback)"
    }
}
