/*
 * Tells whether a string is a JSON object by parsing it with Gson and checking what kind of
 * element sits at the root.
 */
package cn.v6.garnetro.jscommand

import android.text.TextUtils

import cn.v6.garnetro.v6library.utils.LogUtils

import com.google.gson.JsonParser

/**
 * @Title: JsJsonParser
 * @Package cn.v6.garnetro.jscommand
 * @Description:  JS 信息转换解析工具类
 */
object JsJsonParser {
    const val TAG = "JsJsonParser"
    fun isJson(content: String): Boolean {
        if (TextUtils.isEmpty(content)) {
            return false
        }
        var isJsonObject = false
        try {
            val jsonParser = JsonParser()
            val je = jsonParser.parse(content)
            // Only an object root counts: "{\"a\":1}" gives true, while "[1]" or "5" gives false.
            isJsonObject = je.isJsonObject
        } catch (e: Exception) {
            // Unparsable text is logged with its content and leaves the result false.
            LogUtils.dToFile(TAG, "isJson--->content==$content")
        }
        return isJsonObject
    }
}
