/*
 * Builds the socket command for sending a private chat message. convert reads "auth_key" from the
 * Bundle. buildPrivateCommand puts the constructor values and that key into a "content" object
 * inside a "msg_private" envelope that also carries app info. generateCommand then turns the
 * envelope into the command string.
 */
package cn.v6.chat.converter

import android.os.Bundle

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.utils.AppInfoUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * des 构建私聊TcpRequest
 */
class SendPrivateChatConverter(
    val message: String?,
    val rid: String?,
    val toid: String?,
    val to: String?,
    val torid: String?
) : TcpRequestConverter<Any>() {

    override fun convert(data: Bundle): TcpRequest {
        // A Bundle without "auth_key" gives null here, and JSONObject.put with a null value
        // removes the key, so "ak" is then absent.
        return TcpRequest(buildPrivateCommand(data.getString("auth_key")))
    }

    /**
     * 构造私聊命令
     */
    fun buildPrivateCommand(authKey: String?): String {
        val contentObject = JSONObject()
        val jsonObject = JSONObject()
        try {
            contentObject.put("r", rid)
            contentObject.put("ak", authKey)
            contentObject.put("t", toid)
            contentObject.put("m", message)
            contentObject.put("to", to)
            contentObject.put("torid", torid)
            // toid is written twice, under "t" and under "toid", so both keys carry the same
            // value.
            contentObject.put("toid", toid)

            jsonObject.put("t", "msg_private")
            jsonObject.put("ic", AppInfoUtils.getAppInfo())
            jsonObject.put("content", contentObject)

            return generateCommand(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Reached only when a put throws JSONException, after its stack trace is printed.
        return ""
    }

}
