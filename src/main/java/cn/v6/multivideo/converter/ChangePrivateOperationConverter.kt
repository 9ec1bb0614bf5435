package cn.v6.multivideo.converter

import android.os.Bundle

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.utils.AppInfoUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * Answers the invitation to switch the room to a private (专属) room. The Bundle passed to convert
 * is not read.
 */
class ChangePrivateOperationConverter(private val act: String) : TcpRequestConverter<Any>() {
    override fun convert(data: Bundle?): TcpRequest {
        return TcpRequest(buildCommand())
    }

    /**
     *切换专属包房(c:videoLove_changePrivate)
    {
    "t":"videoLove_changePrivate",
    "ic":"",
    "content":{
    "act":"1" //1 同意开启, 2 拒绝开启
    }
    }
     */
    fun buildCommand(): String? {
        val jsonObject = JSONObject()
        try {
            val jsonContent = JSONObject()
            jsonContent.put("act", act)

            jsonObject.put("t", "videoLove_changePrivate")
            jsonObject.put("ic", AppInfoUtils.getAppInfo())
            jsonObject.put("content", jsonContent)

            return generateCommand(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }
}
