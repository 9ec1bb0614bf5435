/*
 * Holds the url, title, thumb, subtitle and to values of a share command as non-null strings; it
 * extends JsCommandParam directly, so it keeps no callback name.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

/**
 * 分享参数
 */
class AppShareParam(
    val url: String,
    val title: String,
    val thumb: String,
    val subtitle: String,
    val to: String,
    extra: JsCommandExtra
) : JsCommandParam(extra) {

    override fun toString(): String {
        return "AppShareParam(url='$url', title='$title', thumb='$thumb', subtitle='$subtitle', to='$to')"
    }
}
