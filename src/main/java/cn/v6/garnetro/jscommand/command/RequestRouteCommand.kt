/*
 * Handles the JS command "requestRoute". A missing parameter or a blank route is rejected with
 * code "2". Otherwise the route string goes to the shared RouterDispatcher, and the JSON it
 * returns is parsed into the result handed back to the page.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context
import android.text.TextUtils

import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.jsparam.RequestRouteParam
import cn.v6.garnetro.router.RouterDispatcher
import cn.v6.garnetro.v6library.utils.JsonParseUtils
import cn.v6.garnetro.v6library.utils.LogUtils

import com.google.gson.reflect.TypeToken

/**
 * @Description:请求路由命令
 */
class RequestRouteCommand : JsCommand<RequestRouteParam> {
    override fun getCommandName(): String {
        return "requestRoute"
    }

    override fun execute(context: Context, params: RequestRouteParam?): JsCommandResult<Any> {
        LogUtils.dToFile("RequestRouteCommand", "execute--->context==$context")
        LogUtils.dToFile("RequestRouteCommand", "execute--->params==$params")
        // Both checks return code "2" with a message that names the command. TextUtils.isEmpty
        // treats null and "" alike.
        if (params == null) {
            return JsCommandResult("2", "${getCommandName()}方法参数不能为空")
        } else if (TextUtils.isEmpty(params.route)) {
            return JsCommandResult("2", "${getCommandName()}方法参数route不能为空")
        }

        // 执行路由，接收返回数据
        val resultJson = RouterDispatcher.getInstance().executeRouter(context, params.route)
        LogUtils.dToFile("RequestRouteCommand", "resultJson--->resultJson==$resultJson")
        // The Gson TypeToken keeps the String type argument, which a plain class literal would
        // lose to erasure. The router's own code and message pass through unchanged.
        val jsCommandResult: JsCommandResult<String> =
            JsonParseUtils.json2Obj<JsCommandResult<String>>(
                resultJson,
                object : TypeToken<JsCommandResult<String>>() {}.type
            )
        return jsCommandResult as JsCommandResult<Any>
    }
}
