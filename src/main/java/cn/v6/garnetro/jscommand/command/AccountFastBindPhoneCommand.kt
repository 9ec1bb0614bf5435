/*
 * Turns the one-tap phone binding JS command into a bus event that carries the page's uid, ticket,
 * op and callback name; a subscriber does the binding.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.jsparam.AccountFastBindPhoneParam
import cn.v6.garnetro.v6library.event.AccountFastBindPhoneCommandEvent
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus

//一键快捷绑定手机号
class AccountFastBindPhoneCommand :JsCommand<AccountFastBindPhoneParam>{
    override fun getCommandName(): String {
        return "appBindPhoneOneClick"
    }

    override fun execute(context: Context, params: AccountFastBindPhoneParam?): JsCommandResult<Any> {
        LogUtils.dToFile("AccountBindPhoneCommand", "execute--->context==$context")
        LogUtils.dToFile("AccountBindPhoneCommand", "execute--->params==$params")
        // With null params every field is null, yet the event is still built and posted.
        val accountFastBindPhoneCommandEvent= AccountFastBindPhoneCommandEvent(params?.uid,params?.ticket,params?.op,params?.__callback)
        V6RxBus.postEvent(accountFastBindPhoneCommandEvent);
       // The result is fixed, so it does not reflect whether binding succeeded.
       return JsCommandResult<Any>("-1", "路由执行成功");
    }

}
