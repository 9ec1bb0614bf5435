/*
 * Handles "getVolcABConfig". When key and defaultValue are both non-empty, it asks the
 * VolcanoStatisticsControl singleton for the value under that key and returns it as the message
 * with code "0". Otherwise it returns code "2" with an empty message.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context
import android.text.TextUtils

import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.jsparam.VolcABConfigParam
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.volcanoengine.VolcanoStatisticsControl

/**
 * @Description:   处理页面获取内嵌火山AB测参数
 */
class VolcABConfigCommand : JsCommand<VolcABConfigParam> {
    override fun getCommandName(): String {
        return "getVolcABConfig"
    }

    override fun execute(context: Context, params: VolcABConfigParam?): JsCommandResult<Any> {
        LogUtils.dToFile("VolcABConfigCommand", "execute--->context==$context")
        LogUtils.dToFile("VolcABConfigCommand", "execute--->params==$params")
        val ret: String
        // Null params fail this test because isEmpty(null) is true, so params is non-null by the
        // time the !! below is reached.
        if (!TextUtils.isEmpty(params?.key) && !TextUtils.isEmpty(params?.defaultValue)) {
            val instance = VolcanoStatisticsControl.getInstance()
            // The fetched value is cast to String before it becomes the message.
            ret = instance.getVolcABConfig(params!!.key, params.defaultValue) as String
        } else {
            return JsCommandResult("2", "");
        }
        return JsCommandResult("0", ret);
    }
}
