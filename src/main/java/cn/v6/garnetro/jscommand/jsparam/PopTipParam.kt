/*
 * All four display fields are nullable text, colours included. They line up with the four
 * arguments of showPopOfRoomBottomPanel, which a plain screen only logs.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

/**
 * 直播间底部弹窗提示的JS命令参数
 */
class PopTipParam(
    val text: String?,
    val textColor: String?,
    val backgroundColor: String?,
    /**
     * 弹窗箭头方向
     */
    val direction: String?,
    extra: JsCommandExtra
) : JsCommandParam(extra) {
    override fun toString(): String {
        return "PopTipParam(text=$text, textColor=$textColor, backgroundColor=$backgroundColor, direction=$direction, extra=$extra)"
    }
}
