/*
 * A command parameter that Gson builds; content is nullable, and toString quotes it, so a missing
 * text logs as 'null'.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

/**
 * 分享到动态的JS命令参数
 */
class AppShareFreedParam(
    /**
     * 发到动态的文字
     */
    val content: String?,
    extra: JsCommandExtra
) : JsCommandParam(extra) {

    override fun toString(): String {
        return "AppShareFreedParam(content='$content', extra='$extra')"
    }
}
