/*
 * Carries a tag and a content string that a web page asks to have logged, plus the command's
 * extra.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

/**
 * WebViewLog的JS命令参数
 */
class H5LogParam(
    val tag: String,
    val content: String,
    extra: JsCommandExtra
) : JsCommandParam(extra) {

    /**
     * Prints under the WebViewLogParam label.
     */
    override fun toString(): String {
        return "WebViewLogParam(tag='$tag', content='$content'，extra='$extra')"
    }
}
