/*
 * Bundles a required key and defaultValue with the JsCommandExtra, which goes to the
 * JsCommandParam base; toString prints all three.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

class VolcABConfigParam(
  val key:String,
  val defaultValue:String,
    extra: JsCommandExtra
) : JsCommandParam(extra){

    override fun toString(): String {
        return "VolcABConfigParam(eventName='$key', closeType='$defaultValue'，extra='$extra')"
    }

}
