/*
 * Bundles three required strings, key, group and closeEventName, with a JsCommandExtra passed to
 * the JsCommandParam base; toString prints all four values.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

class VolcABInfoParam(
    val key:String,
    val group:String,
    val closeEventName:String,
    extra: JsCommandExtra
) : JsCommandParam(extra){

    override fun toString(): String {
        return "VolcABInfoParam(eventName='$key', group='$group'， closeEventName='$closeEventName'，extra='$extra')"
    }

}
