/*
 * Reads the current player mute flag from a V6PlayerCacheUseCase obtained through
 * UseCaseFlyweightFactory. The flag is returned to H5 as "1" when muted and "0" otherwise.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.jscommand.EmptyJsCommandParam
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.usecase.V6PlayerCacheUseCase
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.base.model.usecase.UseCaseFlyweightFactory

/**
 * 获取当前播放器的静音状态。
 * */
class GetLivePlayerMuteStateCommand : JsCommand<EmptyJsCommandParam> {

    override fun execute(
        context: Context,
        params: EmptyJsCommandParam?
    ): JsCommandResult<Any> {
        LogUtils.d("GetLivePlayerMuteStateCommand", "execute params : $params")
        // The closeable wrapper is opened and read once inside this call, and it is closed before
        // the result is built.
        val usecase =
            UseCaseFlyweightFactory.createCloseableUseCase(V6PlayerCacheUseCase::class.java)
        val muteState = if ((usecase.useCase as V6PlayerCacheUseCase).muteStatus) "1" else "0"
        usecase.close()
        return JsCommandResult(
            "0",
            muteState
        )
    }

    override fun getCommandName(): String {
        return "getLivePlayerMuteState"
    }

}
