/*
 * Starts an asynchronous lookup of local phone info for H5. A callback id is required. A
 * GetLocalPhoneInfoEvent carrying that id and the WebView id is posted. The method returns "-1"
 * because the answer reaches H5 later through the callback.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context
import android.text.TextUtils

import cn.v6.garnetro.event.GetLocalPhoneInfoEvent
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.jsparam.JsCallbackParam
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus

class GetBindingPhoneInfoCommand : JsCommand<JsCallbackParam> {
    override fun execute(context: Context, params: JsCallbackParam?): JsCommandResult<Any> {
        LogUtils.dToFile("GetBindingPhoneInfoCommand", "execute--->context==$context")
        LogUtils.dToFile("GetBindingPhoneInfoCommand", "execute--->params==$params")
        // isEmpty is true for null params as well as for a null or empty callback, so past this
        // check params is non-null and the !! below holds.
        if (TextUtils.isEmpty(params?.__callback)) {
            return JsCommandResult(
                "2",
                "${getCommandName()}异步回调接口为空"
            )
        }
        V6RxBus.postEvent(GetLocalPhoneInfoEvent(params!!.__callback, params.extra.webViewId))

        return JsCommandResult(
            "-1",
            "路由执行成功"
        )
    }

    /**
     * H5 invokes this under "getLocalPhoneInfo", not under the class name.
     */
    override fun getCommandName(): String {
        return "getLocalPhoneInfo"
    }
}
