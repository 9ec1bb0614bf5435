/*
 * Supplies H5 statistics with the shared parameters from
 * H5StatisticEvents.getVolcanoCommonParam(), returned synchronously with code "0".
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.jscommand.EmptyJsCommandParam
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.volcanoengine.event.H5StatisticEvents

/*
* H5统计需要公用参数
* */
class GetVolcanoCommonParamCommand : JsCommand<EmptyJsCommandParam> {
    override fun execute(
        context: Context,
        params: EmptyJsCommandParam?
    ): JsCommandResult<Any> {
        // params are never read, so the call succeeds even when they are null.
        return JsCommandResult(
            "0",
            H5StatisticEvents.getVolcanoCommonParam()
        )
    }

    override fun getCommandName(): String {
        return "getVolcanoCommonParam"
    }

}
