/*
 * Answers the JS command to close the gift store by posting an event with no data; params are only
 * logged, so null or any content gives the same result.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.event.JsCloseGiftStoreEvent
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandParam
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus

/**
 * 关闭 礼物商城 命令
 */
class CloseGiftStoreCommand : JsCommand<JsCommandParam> {
    override fun getCommandName(): String {
        return "closeGiftStore"
    }

    override fun execute(context: Context, params: JsCommandParam?): JsCommandResult<Any> {
        LogUtils.dToFile("CloseGiftStoreCommand", "execute--->context==$context")
        LogUtils.dToFile("CloseGiftStoreCommand", "execute--->params==$params")
        V6RxBus.postEvent(JsCloseGiftStoreEvent())

        // Success does not depend on whether any subscriber handles the event.
        return JsCommandResultGenerator.generateSuccess()
    }

}
