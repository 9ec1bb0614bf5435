/*
 * Handles the JS "log" command. It checks the page's tag and content, then writes the content to
 * the log file under that tag, so H5 events land next to the native file logs.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context
import android.text.TextUtils
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.H5LogParam
import cn.v6.garnetro.v6library.utils.LogUtils

/**
 * H5打点，通过文件记录日志
 */
class H5LogCommand : JsCommand<H5LogParam> {

    override fun getCommandName(): String {
        return "log"
    }

    override fun execute(context: Context, params: H5LogParam?): JsCommandResult<Any> {
        LogUtils.dToFile("H5LogCommand", "execute--->context==$context")
        LogUtils.dToFile("H5LogCommand", "execute--->params==$params")
        // The checks run in order: params, then tag, then content. The first failure returns code
        // "2" with a message naming the missing field, and nothing is written under the page's
        // tag.
        if (params == null) {
            return JsCommandResult("2", getCommandName() + "方法参数不能为空")
        }
        if (TextUtils.isEmpty(params.tag)) {
            return JsCommandResult("2", getCommandName() + "方法参数tag不能为空")
        }
        val tag = params.tag
        if (TextUtils.isEmpty(params.content)) {
            return JsCommandResult("2", getCommandName() + "方法参数content不能为空")
        }
        val msg = params.content

        LogUtils.dToFile("H5LogCommand", "execute--->tag==$tag")
        LogUtils.dToFile("H5LogCommand", "execute--->msg==$msg")

        // Only this call writes under the page-supplied tag. Every earlier call logs under the
        // class name.
        LogUtils.dToFile(tag, msg)

        return JsCommandResultGenerator.generateSuccess()
    }
}
