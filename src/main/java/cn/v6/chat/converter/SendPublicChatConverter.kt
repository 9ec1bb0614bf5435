/*
 * Builds the socket request that sends a public chat message. convert takes the auth key from the
 * Bundle under "auth_key". buildCommand wraps the recipient, auth key, message, an empty "ttt"
 * field and chat statistics parameters in a "content" object. It puts that under type "msg_room"
 * with the app info and turns it into a command string with generateCommand.
 */
package cn.v6.chat.converter

import android.os.Bundle

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.utils.AppInfoUtils

import org.json.JSONException
import org.json.JSONObject

class SendPublicChatConverter(val msg: String?, val toid: String?)
    : TcpRequestConverter<Any>() {
    override fun convert(data: Bundle): TcpRequest {
        return TcpRequest(buildCommand(data.getString("auth_key")))
    }

    fun buildCommand(authKey: String?): String {
        val json = JSONObject()
        try {
            val contentJson = JSONObject()
            // With org.json, putting a null value removes the key, so a null toid or msg leaves
            // that field out rather than sending null.
            contentJson.put("r", toid)
            contentJson.put("ak", authKey)
            contentJson.put("m", msg)
            contentJson.put("ttt", "")
            StatiscProxy.setStatisticParamToSocket(contentJson, "chat")
            json.put("t", "msg_room")
            json.put("ic", AppInfoUtils.getAppInfo())
            json.put("content", contentJson)
            return generateCommand(json)
        } catch (e: JSONException) {
            e.printStackTrace()
            // On a JSON failure the request carries an empty command string instead of throwing.
            return ""
        }
    }
}
