/*
 * Carries the live player's mute state as a string, where 1 means muted and 0 means not muted,
 * plus the command's extra.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

class SetLivePlayerMuteStateParam(
        /**
         * 禁音状态,0表示未禁音，1表示禁音
         */
        val mute: String,
        extra:JsCommandExtra
) : JsCommandParam(extra) {

    override fun toString(): String {
        return "SetLivePlayerMuteStateParam(mute:$mute,extra:$extra)"
    }
}
