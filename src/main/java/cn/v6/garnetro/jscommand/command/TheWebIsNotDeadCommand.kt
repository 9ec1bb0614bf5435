/*
 * Handles "theWebIsNotDead". It posts a JsWebLoadSuccessEvent keyed by the sending web view's id
 * and reports success.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.event.JsWebLoadSuccessEvent
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandParam
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus

/**
 * JS 弹窗加载成功回调
 */
class TheWebIsNotDeadCommand : JsCommand<JsCommandParam> {
    override fun getCommandName(): String {
        return "theWebIsNotDead"
    }

    override fun execute(context: Context, params: JsCommandParam?): JsCommandResult<Any> {
        LogUtils.dToFile("TheWebIsNotDeadCommand", "execute--->context==$context")
        LogUtils.dToFile("TheWebIsNotDeadCommand", "execute--->params==$params")
        // No event is posted when params is null, yet the result is success in both cases. A
        // caller therefore cannot tell from the result whether the event went out.
        if(params != null){
             /**
             * 通知 js 加载成功
             */
            V6RxBus.postEvent(JsWebLoadSuccessEvent(params.extra.webViewId))
        }
        return JsCommandResultGenerator.generateSuccess()
    }
}
