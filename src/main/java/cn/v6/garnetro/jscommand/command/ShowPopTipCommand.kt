/*
 * Handles "showPopOfRoomBottomPanel" by posting a PopTipEvent on V6RxBus built from the page's
 * parameters.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.event.PopTipEvent
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.PopTipParam
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus

/**
 *@Description:显示底部弹窗
 */
class ShowPopTipCommand : JsCommand<PopTipParam> {
    override fun getCommandName(): String {
        return "showPopOfRoomBottomPanel"
    }

    override fun execute(context: Context, params: PopTipParam?): JsCommandResult<Any> {
        LogUtils.dToFile("ShowPopTipCommand", "execute--->context==$context")
        LogUtils.dToFile("ShowPopTipCommand", "execute--->params==$params")
        // A null parameter skips the event but still returns success. The event carries the whole
        // param together with the webViewId taken from its extra.
        if (params != null) {
            // 通知直播间底部打开弹窗
            V6RxBus.postEvent(PopTipEvent(true, params, params.extra.webViewId))
        }
        return JsCommandResultGenerator.generateSuccess()
    }

}
