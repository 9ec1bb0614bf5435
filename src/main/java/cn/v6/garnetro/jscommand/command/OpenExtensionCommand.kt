/*
 * Turns the JS "openExtensionChartlet" command into an OpenExtensionEvent on V6RxBus, carrying the
 * page's url and extra.adsPosition. A request qualifies only when both are present; if either is
 * missing, the command returns code "2" with a message and posts no event. Null params return
 * generateEmptyParam's result.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.OpenExtensionParam
import cn.v6.garnetro.v6library.event.OpenExtensionEvent
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.bus.V6RxBus

/**
 * OpenExtensionCommand
 * 说明：打开创可贴活动
 */
class OpenExtensionCommand : JsCommand<OpenExtensionParam> {

    override fun getCommandName(): String {
        return "openExtensionChartlet"
    }

    override fun execute(context: Context, params: OpenExtensionParam?): JsCommandResult<Any> {
        LogUtils.dToFile("OpenExtensionCommand", "execute--->context==$context")
        LogUtils.dToFile("OpenExtensionCommand", "execute--->params==$params")

        // The url check comes first, so a request missing both url and adsPosition reports the
        // url.
        if (params != null) {
            if (params.url == null) {
                return JsCommandResult("2", getCommandName() + "方法参数url不能为空")
            }
            if (params.extra.adsPosition == null) {
                return JsCommandResult("2", getCommandName() + "不是创可贴活动")
            }
            LogUtils.dToFile("OpenExtensionCommand", "execute--->params==$params")
            val adsPosition = params.extra.adsPosition
            if (adsPosition != null) {
                V6RxBus.postEvent(OpenExtensionEvent(params.url, adsPosition))
            }

            return JsCommandResultGenerator.generateSuccess()
        }
        return JsCommandResultGenerator.generateEmptyParam(getCommandName())
    }
}
