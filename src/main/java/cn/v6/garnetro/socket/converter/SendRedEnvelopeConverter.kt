/*
 * Builds the room red-packet request. The getter reads the converter's content as a
 * RedEnvelopeConvertBean and nests its room id and coin count under "content", with type
 * "room_redpacket". generateCommand turns that into a command string, and convert wraps it in a
 * TcpRequest.
 */
package cn.v6.garnetro.socket.converter

import android.os.Bundle
import cn.v6.garnetro.bean.RedEnvelopeConvertBean
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse
import org.json.JSONException
import org.json.JSONObject

/**
 * @description 在房间里发红包 (内容为 RedEnvelopeConvertBean: 房间与六币数), 服务端按 ask id 回答 {"flag","content"}
 */
class SendRedEnvelopeConverter : TcpRequestConverter<TcpResponse>() {

    /**
     * 拼接 发红包指令
     */
    private val redEnvelopeCommand: String?
        get() {
            // Content of any other type, or no content, yields a null command instead of a cast
            // failure.
            val bean = getContent() as? RedEnvelopeConvertBean ?: return null
            val json = JSONObject()
            val content = JSONObject()
            try {
                json.put("t", "room_redpacket")
                content.put("rid", bean.roomId)
                content.put("coin", bean.coinCount)
                json.put("content", content)
                return generateCommand(json)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * The Bundle is ignored. The command is rebuilt from getContent on every call, so the content
     * has to be set before conversion.
     */
    override fun convert(data: Bundle?): TcpRequest {
        return TcpRequest(redEnvelopeCommand)
    }
}
