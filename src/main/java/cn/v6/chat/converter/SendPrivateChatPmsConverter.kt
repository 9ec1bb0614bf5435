/*
 * Builds the socket command that sets who may send the user private messages. It uses type
 * msg_private_pms, the app info and a content object with the auth key and the permission mode.
 */
package cn.v6.chat.converter

import android.os.Bundle

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.utils.AppInfoUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * des 构建私聊设置的TcpRequest: 谁能给我发私聊, "0" 所有人, "1" 不接收, "2" 房管, "3" 房间粉丝
 */
class SendPrivateChatPmsConverter(val permissionMode: String?) : TcpRequestConverter<Any>() {

    override fun convert(data: Bundle): TcpRequest {
        // The auth key comes from the Bundle's auth_key entry. If the entry is missing, ak is left
        // out of the JSON, because JSONObject.put with a null value removes the key.
        return TcpRequest(buildCommand(data.getString("auth_key")))
    }

    fun buildCommand(authKey: String?): String {
        val json = JSONObject()
        try {
            val contentJson = JSONObject()
            contentJson.put("ak", authKey)
            contentJson.put("pms", permissionMode)
            json.put("t", "msg_private_pms")
            json.put("ic", AppInfoUtils.getAppInfo())
            json.put("content", contentJson)
            return generateCommand(json)
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }
}
