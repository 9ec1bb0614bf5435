/*
 * Singleton holding switches for debug builds, created eagerly in the companion object and reached
 * through getInstance. Each switch is read from LocalKVDataStore on every call, so a changed value
 * applies on the next check.
 */
package cn.v6.garnetro.v6library.manager

import cn.v6.garnetro.v6library.utils.AppDeveloperUtils
import cn.v6.garnetro.v6library.utils.LocalKVDataStore

/**
 * 调试包的开关
 */
class AppDebugManager private constructor() {

    /**
     * 房间“更多”用原生面板而不是 H5：只在调试包中打开开关后生效
     */
    fun isNativeMoreOpen(): Boolean =
        AppDeveloperUtils.isAppDev() && LocalKVDataStore.get(KEY_NATIVE_MORE, false) as Boolean

    companion object {
        /**
         * When this key is unset, the switch reads as false.
         */
        private const val KEY_NATIVE_MORE = "debug_native_more_open"

        private val instance = AppDebugManager()

        fun getInstance(): AppDebugManager = instance
    }
}
