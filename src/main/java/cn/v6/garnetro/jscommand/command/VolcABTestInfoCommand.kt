/*
 * Handles "setVolcABInfo". A null parameter returns code "2" with an empty message. Otherwise it
 * posts a JsABTestCloseUpEvent carrying the web view's id and the page's closeEventName, then
 * returns code "0".
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.jsparam.VolcABInfoParam
import cn.v6.garnetro.v6library.event.JsABTestCloseUpEvent
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus

/**
 * @Description:   设置火山AB测信息
 */
class VolcABTestInfoCommand : JsCommand<VolcABInfoParam>{
    override fun getCommandName(): String {
        return "setVolcABInfo"
    }

    override fun execute(context: Context, params: VolcABInfoParam?): JsCommandResult<Any> {
        LogUtils.dToFile("VolcABTestInfoCommand", "execute--->context==$context")
        LogUtils.dToFile("VolcABTestInfoCommand", "execute--->params==$params")
        // The elvis return exits before any event is built, so only non-null params reach the bus.
        params?:return JsCommandResult("2", "");
        V6RxBus.postEvent(JsABTestCloseUpEvent(params.extra.webViewId, params.closeEventName))
        return JsCommandResult("0", "0");
    }

}
