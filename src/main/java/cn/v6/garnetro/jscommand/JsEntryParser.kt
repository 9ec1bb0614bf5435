/*
 * Splits the page's entry JSON into a command name, taken from method, and a param JSON object for
 * decoding. The param field is normalized to a JSON object, and the top-level extra object is
 * copied into it so every param bean can read extra. Returns null when method is absent or empty.
 */
package cn.v6.garnetro.jscommand

import android.text.TextUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 入口类解析器
 *
 */
class JsEntryParser private constructor() {

    /**
     * 解析入口请求获得某条命令请求
     * @throws JSONException
     */
    @Throws(JSONException::class)
    fun parserCommandRequest(jsonData: String): JsCommandRequest? {
        LogUtils.dToFile("JsEntryParser", "parserCommandRequest--->jsonData==$jsonData")
        // Text that is not a JSON object throws JSONException here.
        val jsonObject = JSONObject(jsonData)
        val commandName = jsonObject.optString("method")

        LogUtils.dToFile("JsEntryParser", "parserCommandRequest--->commandName==$commandName")

        if (TextUtils.isEmpty(commandName)) {
            return null
        }

        val hasParams = jsonObject.has("param")

        LogUtils.dToFile("JsEntryParser", "parserCommandRequest--->hasParams==$hasParams")

        var jsEntryParam = if (hasParams) jsonObject.opt("param") else null

        // Example: {"method":"close","param":"abc","extra":{"k":1}} becomes
        // {"param":"abc","extra":{"k":1}}; a number, array, boolean or JSON null param is replaced
        // by {}.
        if (!hasParams) {
            jsEntryParam = JSONObject()
        } else if (jsEntryParam is String) {
            LogUtils.dToFile("JsEntryParser", "parserCommandRequest--->jsEntryParam is String")
            jsEntryParam = JSONObject()
            jsEntryParam.put("param", jsonObject.opt("param"))
        } else if (jsEntryParam is JSONObject) {
            LogUtils.dToFile("JsEntryParser", "parserCommandRequest--->jsEntryParam is JSONObject")
        } else {
            LogUtils.dToFile("JsEntryParser", "parserCommandRequest--->jsEntryParam is Other")
            jsEntryParam = JSONObject()
        }

        // When no extra object is present, put with a null value removes the key rather than
        // storing null. An object param is modified in place inside the parsed entry.
        jsEntryParam.put("extra", jsonObject.optJSONObject("extra"))

        LogUtils.dToFile("JsEntryParser", "parserCommandRequest--->commandRequestParam==$jsEntryParam")

        val commandRequestParam = jsEntryParam.toString()

        return JsCommandRequest(commandName, commandRequestParam)
    }

    private object InstanceHolder {
        val parser = JsEntryParser()
    }

    companion object {

        @JvmStatic
        fun getInstance(): JsEntryParser {
            return InstanceHolder.parser
        }
    }
}
