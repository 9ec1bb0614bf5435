/*
 * Turns each log entry into one line of text and writes it to the local log file under a fixed
 * tag.
 */
package cn.v6.garnetro.sls

import cn.v6.garnetro.v6library.utils.LogUtils

/**
 * 阿里云日志服务（SLS）上报：日志服务在这里拿不到，每条日志按主题写进本地日志
 */
object AliyunSLS {

    private const val TAG = "AliyunSLS"

    /**
     * 上报一条日志：items 为字段，topic 为日志主题
     */
    @JvmStatic
    fun addLog(items: Map<String, String?>, topic: String) {
        val line = StringBuilder(topic)
        for ((key, value) in items) {
            // Pairs follow the map's iteration order, and a null value becomes empty. For example,
            // topic "t" with {a=1, b=null} gives "t a=1 b=".
            line.append(' ').append(key).append('=').append(value ?: "")
        }
        LogUtils.iToFile(TAG, line.toString())
    }
}
