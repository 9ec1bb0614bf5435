/*
 * Holds one eagerly created instance, reached through getInstance, whose getVolcABConfig ignores
 * the key and returns defaultValue unchanged.
 */
package cn.v6.garnetro.volcanoengine

/**
 * 火山引擎 A/B 实验的入口。Stand-in: 火山引擎的统计与实验服务不在本程序里、没有实验下发，
 * 所以每个实验参数都是调用方给的默认值；埋点事件走 V6StatisticProxy。
 */
class VolcanoStatisticsControl private constructor() {

    fun getVolcABConfig(key: String, defaultValue: Any): Any {
        return defaultValue
    }

    companion object {
        private val instance = VolcanoStatisticsControl()

        @JvmStatic
        fun getInstance(): VolcanoStatisticsControl = instance
    }
}
