/*
 * Passes an H5 request to leave a room on to the app by posting an ExitRoomEvent with the room's
 * ruid, then returns success.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.ExitRoomParam
import cn.v6.garnetro.v6library.event.ExitRoomEvent
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus

class ExitRoomCommand : JsCommand<ExitRoomParam> {
    override fun execute(context: Context, params: ExitRoomParam?): JsCommandResult<Any> {
        LogUtils.dToFile("ExitRoomCommand", "execute--->context==$context")
        LogUtils.dToFile("ExitRoomCommand", "execute--->params==$params")
        // For null params no event is posted, yet success is still returned.
        params?.apply {
            V6RxBus.postEvent(ExitRoomEvent(params.ruid))
        }
        return JsCommandResultGenerator.generateSuccess()
    }

    override fun getCommandName(): String {
        return "exitRoom"
    }
}
