/*
 * Singleton that reads the V2 home-screen flag from LocalKVDataStore under KEY_MAIN_UI_V2, with
 * false as the default.
 */
package cn.v6.garnetro.v6library

import cn.v6.garnetro.v6library.utils.LocalKVDataStore

/**
 * 首页新版界面（V2）的开关，来自服务端配置写入的本地值
 */
class MainUISwitcher private constructor() {

    /**
     * 是否使用首页新版界面
     */
    fun checkShowMainUIV2(): Boolean = LocalKVDataStore.get(KEY_MAIN_UI_V2, false) as Boolean

    companion object {
        private const val KEY_MAIN_UI_V2 = "main_ui_v2"

        private val instance = MainUISwitcher()

        fun getInstance(): MainUISwitcher = instance
    }
}
