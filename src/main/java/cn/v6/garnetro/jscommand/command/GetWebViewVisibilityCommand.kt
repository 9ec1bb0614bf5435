/*
 * Returns to H5, with code "0", the visibility state carried in the params' extra for the calling
 * WebView.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.jscommand.EmptyJsCommandParam
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.v6library.utils.LogUtils

/**
 * 获取WebView的可见状态
 */
class GetWebViewVisibilityCommand : JsCommand<EmptyJsCommandParam> {
    override fun execute(
        context: Context, params: EmptyJsCommandParam?
    ): JsCommandResult<Any> {
        LogUtils.dToFile("GetWebViewVisibilityCommand", "execute--->context==$context")
        LogUtils.dToFile("GetWebViewVisibilityCommand", "execute--->params==$params")
        // run executes only for non-null params, and null params fall through to generateFail().
        // The state is read from extra and not by querying the WebView here.
        return params?.run {
            JsCommandResult(
                "0", params.extra.webViewVisibilityState
            )
        } ?: JsCommandResultGenerator.generateFail()
    }

    override fun getCommandName(): String {
        return "getWebViewVisibilityState"
    }

}
