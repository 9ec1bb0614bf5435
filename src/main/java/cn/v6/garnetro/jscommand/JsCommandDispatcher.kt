/*
 * Turns one JSON string from the web page into one command call and returns the serialized result.
 * The text is first checked for emptiness and JSON form. JsEntryParser then splits it into a name
 * and param JSON, and JsCommandManager matches the name to a registered command. The param JSON is
 * decoded into that command's param type and passed to execute. Each of the four early checks
 * returns a serialized error result instead of throwing, while a JSONException from parsing or
 * execution propagates to the caller.
 */
package cn.v6.garnetro.jscommand

import android.content.Context
import android.text.TextUtils
import cn.v6.garnetro.v6library.utils.JsonParseUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import org.json.JSONException

/**
 *分发器，负责将接收文本反射到解析器，获得指定指令，执行指令
 */
class JsCommandDispatcher private constructor() {

    /**
     * 获得jscommand的执行结果
     * jsonData是入口json字符串
     * return 返回jsCommand结果字符串
     */
    @Throws(JSONException::class)
    fun executeJsEntry(context: Context, jsonData: String): String {
        LogUtils.dToFile("JsCommandDispatcher", "executeJsEntry--->context==$context")
        LogUtils.dToFile("JsCommandDispatcher", "executeJsEntry--->jsonData==$jsonData")
        if (TextUtils.isEmpty(jsonData)) {
            val jsEntryResult = JsCommandResultGenerator.generateEmptyJsParam<JsEntryResult?>("jsEntry")
            return JsonParseUtils.obj2Json(jsEntryResult)
        }

        val isJson = JsJsonParser.isJson(jsonData)
        LogUtils.dToFile("JsCommandDispatcher", "executeJsEntry--->isJson==$isJson")
        if (!isJson) {
            val jsEntryResult = JsCommandResultGenerator.generateJsonError<JsEntryResult?>("jsEntry")
            return JsonParseUtils.obj2Json(jsEntryResult)
        }

        // A null request means the method field is empty or absent; the whole input text, not a
        // name, goes into the not-found result.
        val jsCommandRequest = JsEntryParser.getInstance().parserCommandRequest(jsonData)
                ?: return buildNotFoundResponse(jsonData)
        LogUtils.dToFile("JsCommandDispatcher", "executeJsEntry--->jsCommandRequest==$jsCommandRequest")

        val commandName = jsCommandRequest.commandName
        LogUtils.dToFile("JsCommandDispatcher", "executeJsEntry--->commandName==$commandName")
        val tempJsCommand = JsCommandManager.getInstance().getCommand(commandName)
                ?: return buildNotFoundResponse(jsonData)
        LogUtils.dToFile("JsCommandDispatcher", "executeJsEntry--->tempJsCommand==$tempJsCommand")

        // getCommand returns a star-projected command whose execute cannot accept an argument, so
        // this cast is what lets the decoded bean be passed; the bean's class comes from the type
        // recorded for this name, or EmptyJsCommandParam when none was recorded.
        val jsCommand = tempJsCommand as JsCommand<JsCommandParam>
        LogUtils.dToFile("JsCommandDispatcher", "executeJsEntry--->jsCommand==$jsCommand")

        val commandParamType = JsCommandManager.getInstance().getCommandParamType(commandName)
        LogUtils.dToFile("JsCommandDispatcher", "executeJsEntry--->paramType==$commandParamType")
        LogUtils.dToFile("JsCommandDispatcher", "executeJsEntry--->jsCommandRequest.commandParamJson==${jsCommandRequest.commandParamJson}")

        // commandParamJson always holds a JSON object here, since JsEntryParser builds it and
        // merges the page's extra into it.
        val jsCommandParamBean = JsonParseUtils.json2Obj<JsCommandParam>(jsCommandRequest.commandParamJson, commandParamType)
        LogUtils.dToFile("JsCommandDispatcher", "executeJsEntry--->jsCommandParamBean==$jsCommandParamBean")

        val jsCommandResult = jsCommand.execute(context, jsCommandParamBean)
        LogUtils.dToFile("JsCommandDispatcher", "executeJsEntry--->jsCommandResult==$jsCommandResult")

        return JsonParseUtils.obj2Json(jsCommandResult)
    }


    private fun buildNotFoundResponse(command: String): String {
        LogUtils.dToFile("JsCommandDispatcher", "generateNotFound--->command==$command")
        return JsonParseUtils.obj2Json(JsCommandResultGenerator.generateNotFound(command))
    }

    /**
     * The holder object creates the single dispatcher lazily on the first getInstance call,
     * relying on JVM class initialization to run it once.
     */
    private object InstanceHolder {
        val dispatcher = JsCommandDispatcher()
    }

    companion object {

        @JvmStatic
        fun getInstance(): JsCommandDispatcher {
            return InstanceHolder.dispatcher
        }
    }
}
