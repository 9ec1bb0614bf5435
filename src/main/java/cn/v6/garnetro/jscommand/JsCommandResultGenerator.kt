/*
 * A stateless singleton of result builders; @JvmStatic lets Java callers use them as static
 * methods. Flags are the string codes "0" to "6". Most builders return a JsCommandResult for the
 * caller to send. generateException and generateActivityFinishRoute serialise their results to
 * JSON text through JsonParseUtils.obj2Json.
 */
package cn.v6.garnetro.jscommand

import cn.v6.garnetro.v6library.utils.JsonParseUtils

/**
 * 生成各种通用的js command结果
 */
object JsCommandResultGenerator {

    const val FLAG_SUCCESS = "0"
    const val FLAG_FAIL = "1"
    const val FLAG_EMPTY_PARAM = "2"
    const val FLAG_NOT_FOUND = "3"
    const val FLAG_JSON_ERROR = "4"
    const val FLAG_EXCEPTION = "5"
    const val FLAG_ACTIVITY_FINISH = "6"

    @JvmStatic
    fun generateSuccess(): JsCommandResult<Any> {
        // Content here is fixed text, unlike the null content of the entry errors.
        return JsCommandResult(FLAG_SUCCESS, "执行成功")
    }

    @JvmStatic
    fun generateFail(): JsCommandResult<Any> {
        return JsCommandResult(FLAG_FAIL, "执行失败")
    }

    /**
     * 命令的参数为空
     */
    @JvmStatic
    fun generateEmptyParam(commandName: String): JsCommandResult<Any> {
        return JsCommandResult(FLAG_EMPTY_PARAM, commandName + "方法参数不能为空")
    }

    /**
     * 入口的json为空，content为空
     */
    @JvmStatic
    fun <T> generateEmptyJsParam(entryName: String): JsCommandResult<T> {
        // Generic in T so callers can type the null content, for example as JsEntryResult.
        return JsCommandResult(FLAG_EMPTY_PARAM, null)
    }

    /**
     * 入口的文本不是json对象，content为空
     */
    @JvmStatic
    fun <T> generateJsonError(entryName: String): JsCommandResult<T> {
        return JsCommandResult(FLAG_JSON_ERROR, null)
    }

    /**
     * 没有method或method未注册，原样带回请求
     */
    @JvmStatic
    fun generateNotFound(command: String): JsCommandResult<Any> {
        return JsCommandResult(FLAG_NOT_FOUND, "未找到命令：$command")
    }

    /**
     * 执行时出错，返回json文本
     */
    @JvmStatic
    fun generateException(jsonData: String?, e: Exception): String {
        // With jsonData "abc" and message "bad", the content is "abc 解析异常：bad"; a null jsonData
        // prints as "null".
        return JsonParseUtils.obj2Json(JsCommandResult<Any>(FLAG_EXCEPTION, "$jsonData 解析异常：${e.message}"))
    }

    /**
     * 页面已关闭，不再执行，返回json文本
     */
    @JvmStatic
    fun generateActivityFinishRoute(): String {
        return JsonParseUtils.obj2Json(JsCommandResult<Any>(FLAG_ACTIVITY_FINISH, "页面已关闭"))
    }
}
