/*
 * Asks the app to focus the IM input box by posting a FocusIMInputEvent, then returns success.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.im6moudle.event.FocusIMInputEvent
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.AppShareFreedParam

import com.common.bus.V6RxBus

/**
 * 通知IM输入框获取焦点
 * */
class FocusIMInputCommand : JsCommand<AppShareFreedParam> {
    /**
     * No field of params is read, so null or any payload gives the same result.
     */
    override fun execute(context: Context, params: AppShareFreedParam?): JsCommandResult<Any> {
        V6RxBus.postEvent(FocusIMInputEvent())
        return JsCommandResultGenerator.generateSuccess()
    }

    override fun getCommandName(): String {
        return "focusIMInput"
    }
}
