/*
 * Handles "shareRoomToFeed". A null parameter yields the generator's empty-param result. Otherwise
 * the host activity supplies a ShareUseCase, which receives the share parameters, and the command
 * answers code "0".
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.AppShareFreedParam
import cn.v6.garnetro.usecase.ShareUseCase
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.utils.LogUtils

/**
 * @Description:   分享到动态的js回调命令
 */
class ShareToFreedCommand : JsCommand<AppShareFreedParam>{
    override fun getCommandName(): String {
        return "shareRoomToFeed"
    }

    override fun execute(
        context: Context,
        params: AppShareFreedParam?
    ): JsCommandResult<Any> {
        LogUtils.dToFile("shareToFeed", "execute--->context==$context")
        LogUtils.dToFile("shareToFeed", "execute--->params==$params")
        return if (params == null) {
            JsCommandResultGenerator.generateEmptyParam(getCommandName())
        } else {
            // obtainUseCase is reached through the context cast to BaseFragmentActivity, and its
            // return is cast to ShareUseCase before shareGarneTro is called.
            val usecase =
                (context as BaseFragmentActivity).obtainUseCase(ShareUseCase::class.java) as ShareUseCase
            usecase.shareGarneTro(params)
            // The reply is fixed once shareGarneTro returns, and its return value is not used. The
            // result does not reflect the share outcome.
            JsCommandResult("0", "0")
        }
    }
}
