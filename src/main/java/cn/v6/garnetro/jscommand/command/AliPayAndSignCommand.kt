/*
 * Starts an Alipay auto-debit signing from a JS command: it gets PayService through ARouter, asks
 * it for a pay handle bound to the activity, and passes on the page's param, callback name and web
 * view id.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import androidx.fragment.app.FragmentActivity

import cn.v6.frameworks.recharge.api.PayService
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.jsparam.AliPayAndSignParams
import cn.v6.garnetro.v6library.utils.LogUtils

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 支付宝路由
 */
class AliPayAndSignCommand:JsCommand<AliPayAndSignParams>{
    override fun getCommandName(): String {
        return "signUpAlipayAutoDebit"
    }

    override fun execute(context: Context, params: AliPayAndSignParams?): JsCommandResult<Any> {
        LogUtils.dToFile("AliPayAndSignCommand", "execute--->context==$context")
        LogUtils.dToFile("AliPayAndSignCommand", "execute--->params==$params")
        // 数据为空时，返回错误状态码
        if(params==null){
            return JsCommandResult<Any>("2", "参数错误")
        }
        //支付宝签约
        var aliPayHandle=ARouter.getInstance().navigation(PayService::class.java).createPayHandle()
                ?.commit(context as FragmentActivity)
        // The context must be a FragmentActivity or the casts throw; if no handle is produced, the
        // safe call skips signing and success is still returned.
        aliPayHandle?.aliPaySign(context as FragmentActivity,params.param,params.__callback,params.extra.webViewId)
        return JsCommandResult<Any>("-1", "路由执行成功")

    }

}
