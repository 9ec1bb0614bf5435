/*
 * Handles "shareRoomToFriend". After a null check it looks up IMProxyService through ARouter and
 * passes the page's alias, rid, uid and avatar to shareToSixRoomOfIM, then answers code "0".
 */
package cn.v6.garnetro.jscommand.command

import android.app.Activity
import android.content.Context

import cn.v6.api.chat.IMProxyService
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.AppShareFrientParam
import cn.v6.garnetro.v6library.utils.LogUtils

import com.alibaba.android.arouter.launcher.ARouter

/**
 * @Description:   分享给朋友命令
 */
class ShareToFriendCommand : JsCommand<AppShareFrientParam> {
    override fun getCommandName(): String {
        return "shareRoomToFriend"
    }

    override fun execute(
        context: Context,
        params: AppShareFrientParam?
    ): JsCommandResult<Any> {
        LogUtils.dToFile("shareToFriend", "execute--->context==$context")
        LogUtils.dToFile("shareToFriend", "execute--->params==$params")
        if (params == null) {
            return JsCommandResultGenerator.generateEmptyParam(getCommandName())
        }
        // The service is resolved on each call rather than kept in a field. The context must be an
        // Activity for the cast on the next line.
        var imProxy = ARouter.getInstance().navigation(IMProxyService::class.java)
        imProxy.shareToSixRoomOfIM(context as Activity,params.alias,params.rid,params.uid,params.avatar)
        return JsCommandResult("0", "0")
    }
}
