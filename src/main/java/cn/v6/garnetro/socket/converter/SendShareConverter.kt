/*
 * Builds the room share report: a JSON object with type "room_share" whose content object carries
 * the share type. generateCommand turns it into a command string, and convert wraps that in a
 * TcpRequest.
 */
package cn.v6.garnetro.socket.converter

import android.os.Bundle
import cn.v6.garnetro.bean.SendShareConvertBean
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse
import org.json.JSONException
import org.json.JSONObject

/**
 * @description 分享成功后报给房间（内容为 SendShareConvertBean）
 */
class SendShareConverter : TcpRequestConverter<TcpResponse>() {

    /**
     * 拼接 分享指令
     */
    private val shareCommand: String?
        get() {
            val json = JSONObject()
            val content = JSONObject()
            try {
                json.put("t", "room_share")
                // If the content is not a SendShareConvertBean, stype is null. Putting a null
                // value in org.json removes the key, so the content object goes out empty.
                content.put("stype", (getContent() as? SendShareConvertBean)?.stype)
                json.put("content", content)
                return generateCommand(json)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * The Bundle is ignored; the command is rebuilt from the current content each time.
     */
    override fun convert(data: Bundle?): TcpRequest {
        return TcpRequest(shareCommand)
    }
}
