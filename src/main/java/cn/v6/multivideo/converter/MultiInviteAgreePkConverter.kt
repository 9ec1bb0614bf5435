/*
 * Builds the TCP command that accepts a pending gift-PK invitation. convert wraps the text from
 * buildAgreePkCommand in a TcpRequest. That text comes from a miniGame_game JSON object whose
 * content names roomGiftPKGame, the start method and the constructor's invite id.
 */
package cn.v6.multivideo.converter

import android.os.Bundle

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.utils.AppInfoUtils

import org.json.JSONException
import org.json.JSONObject

class MultiInviteAgreePkConverter(private val inviteId: String) : TcpRequestConverter<Any>() {
    /**
     * The Bundle argument is ignored, so every request from one instance carries the same invite
     * id.
     */
    override fun convert(data: Bundle?): TcpRequest {
        return TcpRequest(buildAgreePkCommand())
    }

    /**
     *同意邀请发起PK(c:miniGame_game)
    {
    "t":"miniGame_game",
    "ic":"",
    "content":{
    "game":"roomGiftPKGame",//游戏标识名
    "method":"start",
    "inviteId":"" //pk邀请id
    }
    }
     */
    fun buildAgreePkCommand(): String? {
        val jsonObject = JSONObject()
        try {
            val jsonContent = JSONObject()
            jsonContent.put("game", "roomGiftPKGame")
            jsonContent.put("method", "start")
            jsonContent.put("inviteId", inviteId)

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
