/*
 * Builds the socket command that invites a user to a mic slot: convert ignores its Bundle and
 * wraps buildCommand's string in a TcpRequest. The JSON holds type videoLove_invite, the app info
 * and a content object with the target uid and the mic type.
 */
package cn.v6.chat.converter

import android.os.Bundle

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.utils.AppInfoUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * des 相亲视频房里房主邀请房间里的用户 uid 上麦(micType 麦位的种类, "1" 普通麦位)
 */
class SendMultiInviteToMicConverter(val uid: String?, val micType: String?) : TcpRequestConverter<Any>() {

    override fun convert(data: Bundle?): TcpRequest {
        return TcpRequest(buildCommand())
    }

    fun buildCommand(): String {
        val json = JSONObject()
        try {
            val contentJson = JSONObject()
            contentJson.put("tuid", uid)
            contentJson.put("micType", micType)
            json.put("t", "videoLove_invite")
            json.put("ic", AppInfoUtils.getAppInfo())
            json.put("content", contentJson)
            return generateCommand(json)
        } catch (e: JSONException) {
            e.printStackTrace()
            // A JSON failure yields an empty command string instead of an exception.
            return ""
        }
    }
}
