/*
 * Handles "withdrawToWechat" by posting a WithDrawToWechatEvent that carries the page's __callback
 * name and web view id. The withdrawal work itself is left to whoever receives the event.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context
import android.text.TextUtils

import cn.v6.garnetro.event.WithDrawToWechatEvent
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.jsparam.JsCallbackParam
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus

/**
 * @Description:   提现跳转到微信
 */
class WithDrawToWechatCommand : JsCommand<JsCallbackParam>{
    override fun getCommandName(): String {
        return "withdrawToWechat"
    }
    override fun execute(context: Context, params: JsCallbackParam?): JsCommandResult<Any> {
        LogUtils.dToFile("WithDrawToWechatCommand", "execute--->context==$context")
        LogUtils.dToFile("WithDrawToWechatCommand", "execute--->params==$params")
        // Null params or an empty __callback return code "2" before anything is posted, which also
        // keeps the !! below from failing.
        if (TextUtils.isEmpty(params?.__callback)) {
            return JsCommandResult("2", "${getCommandName()}异步回调接口为空")
        }
        V6RxBus.postEvent(WithDrawToWechatEvent("${params!!.__callback }", params.extra.webViewId))
        // The immediate reply uses code "-1", not the "0" the other commands here return after
        // acting.
        return  JsCommandResult("-1", "路由执行成功")
    }
}
