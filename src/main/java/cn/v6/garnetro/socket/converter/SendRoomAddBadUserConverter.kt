/*
 * Builds the text command for the "room_addbaduser" socket request aimed at one user id. The
 * command is rebuilt from `uid` on each read of `addBadUserCommand`, and `convert` wraps it in a
 * `TcpRequest`.
 */
package cn.v6.garnetro.socket.converter

import android.os.Bundle
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import org.json.JSONException
import org.json.JSONObject

/**
 * @description 禁言请求
 */
class SendRoomAddBadUserConverter(var uid: String) : TcpRequestConverter<Any>() {
    /**
     * 拼接 禁言指令
     */
    val addBadUserCommand: String?
        get() {
            val json = JSONObject()
            val content = JSONObject()

            try {
                json.put("t", "room_addbaduser")
                // The target user id sits under the nested content object's own "t" key, so the
                // message is {"t":"room_addbaduser","content":{"t":uid}}.
                content.put("t", uid)
                json.put("content", content)
                return generateCommand(json)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Reached only when building the JSON throws, so `convert` then passes null to
            // `TcpRequest`.
            return null
        }

    /**
     * The Bundle is ignored; the command depends only on `uid`.
     */
    override fun convert(data: Bundle?): TcpRequest {
        return TcpRequest(addBadUserCommand)
    }
}
