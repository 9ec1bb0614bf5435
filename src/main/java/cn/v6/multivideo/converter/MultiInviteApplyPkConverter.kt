/*
 * Builds the TCP command that sends a gift-PK invitation. It uses the same outer envelope as the
 * accept command, but with method invite and content holding the act, tuid and showPopup strings
 * passed to the constructor. convert ignores its Bundle and wraps the result of
 * buildInvitePkCommand in a TcpRequest.
 */
package cn.v6.multivideo.converter

import android.os.Bundle

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.utils.AppInfoUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * 发起邀请pk(c:miniGame_game)
{
"t":"miniGame_game",
"ic":"",
"content":{
"game":"roomGiftPKGame",//游戏标识名
"method":"invite",//方法名
 "act":"",
 "tuid":"",
"showPopup":""
}
}
 */
class MultiInviteApplyPkConverter(
        private val act: String,
        private val tuid: String,
        private val showPopup: String) : TcpRequestConverter<Any>() {
    override fun convert(data: Bundle?): TcpRequest {
        return TcpRequest(buildInvitePkCommand())
    }

    fun buildInvitePkCommand(): String? {
        val jsonObject = JSONObject()
        try {
            val jsonContent = JSONObject()
            jsonContent.put("game", "roomGiftPKGame")
            jsonContent.put("method", "invite")
            jsonContent.put("act", act)
            jsonContent.put("tuid", tuid)
            jsonContent.put("showPopup", showPopup)
            jsonObject.put("t", "miniGame_game")
            jsonObject.put("ic", AppInfoUtils.getAppInfo())
            jsonObject.put("content", jsonContent)

            return generateCommand(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }
}
