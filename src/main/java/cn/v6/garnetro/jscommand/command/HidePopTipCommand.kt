/*
 * Answers the JS "hidePopOfRoomBottomPanel" command by posting a PopTipEvent on V6RxBus with false
 * and no content, along with the id from params.extra.getWebViewId().
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context
import cn.v6.garnetro.event.PopTipEvent
import cn.v6.garnetro.jscommand.EmptyJsCommandParam
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.bus.V6RxBus

/**
 * HidePopTipCommand
 * 说明：隐藏房间底部面板的弹出提示
 */
class HidePopTipCommand : JsCommand<EmptyJsCommandParam> {

    override fun getCommandName(): String {
        return "hidePopOfRoomBottomPanel"
    }

    override fun execute(context: Context, params: EmptyJsCommandParam?): JsCommandResult<Any> {
        LogUtils.dToFile("HidePopTipCommand", "execute--->context==$context")
        LogUtils.dToFile("HidePopTipCommand", "execute--->params==$params")

        // With null params no event is posted, yet success is still returned, so the page gets the
        // same answer in both cases.
        if (params != null) {
            V6RxBus.postEvent(PopTipEvent(false, null, params.extra.getWebViewId()))
        }
        return JsCommandResultGenerator.generateSuccess()
    }
}
