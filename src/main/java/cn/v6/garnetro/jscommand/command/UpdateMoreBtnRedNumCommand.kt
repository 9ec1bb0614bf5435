/*
 * Handles "updateMoreBtnRedNum" by forwarding the page's num value in an UpdateMoreBtnRedNumEvent
 * on V6RxBus, then returning success.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.UpdateMoreBtnRedNumParams
import cn.v6.garnetro.v6library.event.UpdateMoreBtnRedNumEvent
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus

/**
 * @Description:更新更多按钮小红点数量
 */
class UpdateMoreBtnRedNumCommand : JsCommand<UpdateMoreBtnRedNumParams> {

    override fun getCommandName(): String {
        return "updateMoreBtnRedNum"
    }

    override fun execute(context: Context, params: UpdateMoreBtnRedNumParams?): JsCommandResult<Any> {
        LogUtils.dToFile("UpdateMoreBtnRedNumCommand", "execute--->context==$context")
        LogUtils.dToFile("UpdateMoreBtnRedNumCommand", "execute--->params==$params")
        // There is no null check. Null params produce an event whose count is null, and num gets
        // no range check here, so receivers see whatever the page sent.
        V6RxBus.postEvent(UpdateMoreBtnRedNumEvent(params?.num))
        return JsCommandResultGenerator.generateSuccess()
    }
}
