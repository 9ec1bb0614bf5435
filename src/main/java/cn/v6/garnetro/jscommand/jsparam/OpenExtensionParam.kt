/*
 * Carries the nullable url of an extension link to open, together with the command's extra.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

/**
 * 扩展链接的参数
 */
class OpenExtensionParam(
        val url : String?,
        extra: JsCommandExtra
) : JsCommandParam(extra) {

    override fun toString(): String {
        return "OpenExtensionParam(url='$url', extra='$extra')"
    }
}
