/*
 * Forwards a height for the ad area from a JS command as a bus event tagged with the callback name
 * and the web view id.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context
import android.text.TextUtils

import cn.v6.garnetro.event.AdsHeightChangeEvent
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.HeightParam
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus

class ChangeAdsHeightCommand : JsCommand<HeightParam> {

    override fun getCommandName(): String {
        return "setTheThirdHeight"
    }

    override fun execute(context: Context, params: HeightParam?): JsCommandResult<Any> {
        LogUtils.dToFile("ChangeAdsHeightCommand", "execute--->context==$context")
        LogUtils.dToFile("ChangeAdsHeightCommand", "execute--->params==$params")
        // This value is kept only for the log line below; it stays empty when nothing is posted.
        var height = ""
        // Null params or an empty height post nothing, yet success is still returned.
        if (params != null && !TextUtils.isEmpty(params.height)) {
            height = params.height
            V6RxBus.postEvent(AdsHeightChangeEvent(height,params.__callback,params.extra.webViewId))
        }
        LogUtils.dToFile("ChangeAdsHeightCommand", "execute--->height==$height")
        return JsCommandResultGenerator.generateSuccess()
    }

}
