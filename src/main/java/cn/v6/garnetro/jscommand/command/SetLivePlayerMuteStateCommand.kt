/*
 * Handles "setLivePlayerMuteState" by posting a MuteRoomVoiceEvent on V6RxBus that carries the
 * page's mute value, and always reports success.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.v6library.event.MuteRoomVoiceEvent
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.SetLivePlayerMuteStateParam
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus

/**
 * @Description：   设置用户关闭直播间背景音乐
 */
class SetLivePlayerMuteStateCommand : JsCommand<SetLivePlayerMuteStateParam>{
    override fun getCommandName(): String {
        return "setLivePlayerMuteState"
    }

    override fun execute(context: Context, params: SetLivePlayerMuteStateParam?): JsCommandResult<Any> {
        LogUtils.d("SetLivePlayerMuteStateCommand", "execute params : $params")
        // Null params are not rejected. The event is still posted, with null as its mute value.
        val isMute = params?.mute
        V6RxBus.postEvent(MuteRoomVoiceEvent(isMute))
        return JsCommandResultGenerator.generateSuccess()
    }
}
