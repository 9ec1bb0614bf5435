/*
 * Builds a JSON game-control command for the TCP socket layer from three strings: game name,
 * method name and room id. Either the three-argument constructor or the setters fill those fields.
 * convert ignores its Bundle and builds the request from whatever the fields hold at that moment.
 * The fields must therefore be set before convert is called.
 */
package cn.v6.multivideo.converter

import android.os.Bundle

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.utils.AppInfoUtils

import org.json.JSONException
import org.json.JSONObject

class RadioGameControlConverter : TcpRequestConverter<Any?>{

    private var gameName:String? = ""
    private var methodName:String? = ""
    private var roomId:String? = ""

    constructor(){}

    constructor(game: String,method:String,rid: String){
        gameName = game
        methodName = method
        roomId = rid
    }

    fun buildGameControlCommand():String?{
        val contentObj = JSONObject()
        val root = JSONObject()

        try {
            contentObj.put("game", gameName)
            contentObj.put("method", methodName)
            // The rid key is left out when the room id is null or empty. The no-argument
            // constructor leaves it empty, so a command built from a bare instance has no rid.
            if (!roomId.isNullOrEmpty())
                contentObj.put("rid", roomId)

            root.put("content", contentObj)
            root.put("t", "miniGame_game")
            root.put("ic", AppInfoUtils.getAppInfo())

            // On a JSONException this returns null, and convert passes that null straight into the
            // TcpRequest.
            return this.generateCommand(root)
        } catch (e: JSONException) {
            e.printStackTrace()
            return  null
        }
    }

    override fun convert(data: Bundle): TcpRequest {
        return TcpRequest(buildGameControlCommand())
    }

    fun setGame(game: String?){gameName = game}

    fun getGame(): String? {return gameName}

    fun setMethod(method: String?){methodName = method }

    fun getMethod(): String? {return methodName}

    fun setRid(rid: String?){roomId = rid }

    fun getRid(): String? {return roomId}

}
