/*
 * Handles the "setConfig" call from H5, which passes a named block of data from the page to the
 * app. The data is serialized to JSON and posted on V6RxBus as an H5ConfigEvent together with the
 * name. The same name and data are then echoed back to H5 with code "0". Null params yield the
 * generic failure result, and a missing name yields code "2" with a message.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.jscommand.H5ConfigEvent
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.ConfigParam
import cn.v6.garnetro.v6library.utils.JsonParseUtils
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus

import org.json.JSONObject

/**
 * 配置消息，该消息用于传递App与H5之间的数据
 * */
class ConfigCommand : JsCommand<ConfigParam> {
    override fun execute(context: Context, params: ConfigParam?): JsCommandResult<Any> {
        LogUtils.dToFile("ConfigCommand", "execute--->context==$context")
        LogUtils.dToFile("ConfigCommand", "execute--->params==$params")
        LogUtils.dToFile("ConfigCommand", "execute--->params.name==${params?.name}")
        LogUtils.dToFile("ConfigCommand", "execute--->params.data==${params?.data}")
        // let runs only for non-null params; null params skip it and fall through to
        // generateFail() via the elvis at the end.
        return params?.let {
            if (params.name == null) {
                JsCommandResult(
                    "2",
                    "${getCommandName()}方法参数name不能为空"
                )
            } else {
                // One serialization feeds both the posted event and the reply, so the app and H5
                // see the same JSON text.
                val dataJson = JsonParseUtils.obj2Json(params.data)
                LogUtils.dToFile("ConfigCommand", "execute--->dataJson==$dataJson")
                V6RxBus.postEvent(H5ConfigEvent(params.name, dataJson))
                val jsonObject = JSONObject()
                jsonObject.put("name", it.name)
                // Parsing dataJson back into a JSONObject nests data as an object in the reply
                // rather than as a quoted string.
                jsonObject.put("data", JSONObject(dataJson))
                val jsCommandResult =
                    JsCommandResult("0", jsonObject.toString())
                LogUtils.dToFile("ConfigCommand", "execute--->jsCommandResult==$jsCommandResult")
                jsCommandResult
            }
        } ?: JsCommandResultGenerator.generateFail()
    }

    override fun getCommandName(): String {
        return "setConfig"
    }
}
