/*
 * Forwards a consumption-denied report from H5 to the app by posting a ReportConsumingDenyEvent
 * with the message, then returns success.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.ConsumeLimitParams
import cn.v6.garnetro.v6library.event.ReportConsumingDenyEvent
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus

/*
* 把H5上报的消费限制消息转发给App
* */
class ConsumeLimitCommand : JsCommand<ConsumeLimitParams> {

    override fun execute(
        context: Context,
        params: ConsumeLimitParams?
    ): JsCommandResult<Any> {
        LogUtils.dToFile("reportConsumingDeny", "execute--->context==$context")
        LogUtils.dToFile("reportConsumingDeny", "execute--->params==$params")
        // The event is posted even for null params, in which case it carries a null message.
        V6RxBus.postEvent(ReportConsumingDenyEvent(params?.msg))
        return JsCommandResultGenerator.generateSuccess()
    }

    /**
     * H5 invokes this command under this name.
     */
    override fun getCommandName(): String {
        return "reportConsumingDeny"
    }
}
