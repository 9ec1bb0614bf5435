/*
 * Closes screens when a JS command asks for it. The event name and close type, which default to
 * empty strings, go to CloseActivitiesProxy. The web view id is then posted so that subscribers
 * for that view can react.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context
import android.text.TextUtils

import cn.v6.garnetro.event.JsCloseEvent
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.CloseParam
import cn.v6.garnetro.popevent.CloseActivitiesProxy
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus

/**
 * JS 关闭命令
 */
class CloseCommand : JsCommand<CloseParam> {
    override fun getCommandName(): String {

        return "close"
    }

    override fun execute(context: Context, params: CloseParam?): JsCommandResult<Any> {
        LogUtils.dToFile("CloseCommand", "execute--->context==$context")
        LogUtils.dToFile("CloseCommand", "execute--->params==$params")
        // Empty strings stand in for missing or empty values, so the proxy never receives null.
        var eventName = ""
        var closeType = ""
        if (params != null) {
            if (!TextUtils.isEmpty(params.eventName)) {
                eventName = params.eventName
            }
            if (!TextUtils.isEmpty(params.closeType)) {
                closeType = params.closeType
            }
        }
        LogUtils.dToFile("CloseCommand", "execute--->eventName==$eventName")
        LogUtils.dToFile("CloseCommand", "execute--->closeType==$closeType")
        // The proxy runs even with null params, and then it gets two empty strings.
        CloseActivitiesProxy().closeEventForActivities(eventName, closeType)
        // The close event needs the web view id from the extra, so it is posted only when params
        // exist.
        if (params != null) {
            V6RxBus.postEvent(JsCloseEvent(params.extra.webViewId))
        }
        return JsCommandResultGenerator.generateSuccess()
    }

}
