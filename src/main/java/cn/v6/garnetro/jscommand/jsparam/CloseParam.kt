/*
 * Holds the broadcast event name and close type of a close-screen command; closeType is a string
 * code from 1 to 5, as listed below, not a number.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

/**
 * 关闭界面JS命令参数
 */
class CloseParam(
    /**
     * 广播事件名
     */
    val eventName: String,
    /**
     * 关闭界面类型：
    1-关闭所有界面，2-关闭当前界面， 3-关闭WebView界面，关闭之后为Native界面时刷新该界面， 4-关闭WebView后回退到前面的WebView（不刷新）， 5-关闭指定tag的界面，tag字段传递指定的关闭界面标记
     */
    val closeType: String,
    extra: JsCommandExtra
) : JsCommandParam(extra) {
    /**
     * Includes extra in the output.
     */
    override fun toString(): String {
        return "CloseParam(eventName='$eventName', closeType='$closeType'，extra='$extra')"
    }
}
