package cn.v6.multivideo.converter

import android.os.Bundle

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.utils.AppInfoUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * Tells the room that the sender is speaking at the given sound level, so the seats show who
 * talks. The Bundle passed to convert is not read.
 */
class MultiSendVolumeConverter(private val volume: String) : TcpRequestConverter<Any>() {
    override fun convert(data: Bundle?): TcpRequest {
        return TcpRequest(buildCommand())
    }

    /**
     * 发送音量(c:videoLove_volume)
     * {"t":"videoLove_volume","ic":"","content":{"volume":"0.5"}}
     */
    fun buildCommand(): String? {
        val jsonObject = JSONObject()
        try {
            val jsonContent = JSONObject()
            jsonContent.put("volume", volume)

            jsonObject.put("t", "videoLove_volume")
            jsonObject.put("ic", AppInfoUtils.getAppInfo())
            jsonObject.put("content", jsonContent)

            return generateCommand(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }
}
