package cn.v6.garnetro.jscommand

import android.content.Context
import org.json.JSONException

/**
 * jsCommand接口定义
 *
 */
interface JsCommand<T : JsCommandParam> {

    /**
     * 返回命令名称，唯一标示
     */
    fun getCommandName(): String

    /**
     * context     上下文
     * params      参数
     * 返回此jsCommand产生的结果
     */
    @Throws(JSONException::class)
    fun execute(context: Context, params: T?): JsCommandResult<Any>
}
