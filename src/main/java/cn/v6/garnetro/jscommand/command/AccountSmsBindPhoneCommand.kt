/*
 * Turns the SMS-code phone binding JS command into a bus event that carries uid, ticket, phone
 * number, verification code, op and callback name; a subscriber does the binding.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.jsparam.AccountSmsBindPhoneParam
import cn.v6.garnetro.v6library.event.SmsBindPhoneCommandEvent
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus

//短信验证码绑定手机号
class AccountSmsBindPhoneCommand :JsCommand<AccountSmsBindPhoneParam>{
    override fun getCommandName(): String {
        return "appBindPhoneNumber"
    }

    override fun execute(context: Context, params: AccountSmsBindPhoneParam?): JsCommandResult<Any> {
        LogUtils.dToFile("AccountSmsBindPhoneCommand", "execute--->context==$context")
        LogUtils.dToFile("AccountSmsBindPhoneCommand", "execute--->params==$params")
        // Safe calls let null params through, so the event is posted with every field null.
        val smsBindPhoneCommandEvent= SmsBindPhoneCommandEvent(params?.uid,params?.ticket,params?.phoneNumber,params?.vCode,params?.op,params?.__callback)
        V6RxBus.postEvent(smsBindPhoneCommandEvent);
       // The result is fixed and does not depend on the binding outcome.
       return JsCommandResult<Any>("-1", "路由执行成功")
    }
}
