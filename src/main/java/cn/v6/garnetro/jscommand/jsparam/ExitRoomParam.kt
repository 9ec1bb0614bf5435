package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

/**
 * 退出房间参数
 */
class ExitRoomParam(
        /**
         * ruid（被监听者）
         */
        val ruid: String,
        /**
         * 扩展字段
         */
        extra: JsCommandExtra
) : JsCommandParam(extra) {
}
