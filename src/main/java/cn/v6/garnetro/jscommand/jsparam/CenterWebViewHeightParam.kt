/*
 * Carries a nullable height for a web view height command, kept as a string, along with its extra.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

class CenterWebViewHeightParam(
        val height: String?,
        extra: JsCommandExtra
) : JsCommandParam(extra) {

    override fun toString(): String {
        return "CenterWebViewHeightParam(height:$height,extra:$extra)"
    }

}
