/*
 * Passes a new center web view height from a JS command to subscribers as a float inside a bus
 * event, then reports success.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.event.CenterWebViewHeightEvent
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.CenterWebViewHeightParam
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus

/**
 * 更改WebView 高度命令
 */
class ChangeCenterWebViewHeightCommand : JsCommand<CenterWebViewHeightParam> {

    override fun getCommandName(): String {
        return "setCenterWebviewHeight"
    }

    override fun execute(context: Context, params: CenterWebViewHeightParam?): JsCommandResult<Any> {
        LogUtils.d("ChangeCenterWebViewHeightCommand", "execute params : $params")
        // A null params or height posts an event holding null; a numeric string such as "120"
        // becomes 120.0f.
        V6RxBus.postEvent(CenterWebViewHeightEvent(params?.height?.toFloat()))
        return JsCommandResultGenerator.generateSuccess()
    }
}
