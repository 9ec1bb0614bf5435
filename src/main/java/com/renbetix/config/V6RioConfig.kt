/*
 * Resolves the rio base address. In developer builds it is fixed. Otherwise it is a cached value,
 * set by initFlowConfig or filled lazily from AppConfigInfo.configFileBean, with a fixed fallback
 * when both are empty.
 */
package com.renbetix.config

import android.text.TextUtils
import cn.v6.garnetro.v6library.utils.AppDeveloperUtils

class V6RioConfig {
    companion object {
        /**
         * An empty value means unresolved, so each non-dev read checks the config bean again until
         * it yields a non-empty address.
         */
        private var cachedRioAddress = ""

        /**
         * rio 地址: 开发环境使用固定地址, 否则优先使用 OSS 配置文件中的地址
         * @return
         */
        val rioAddress: String
            get() {
                return if (AppDeveloperUtils.isAppDev()) {
                    "http://oir.video-host.example/live/"
                } else {
                    if (TextUtils.isEmpty(cachedRioAddress)) {
                        val config = AppConfigInfo.configFileBean
                        if (null != config && !TextUtils.isEmpty(config.oirAddress)) {
                            cachedRioAddress = config.oirAddress
                        }
                    }
                    if (!TextUtils.isEmpty(cachedRioAddress)) {
                        cachedRioAddress
                    } else {
                        "https://oir.video-host.example/live/"
                    }
                }
            }

        /**
         * An empty argument clears the cache, so the next read goes back to the config bean or the
         * fallback.
         */
        fun initFlowConfig(rioAddress: String) {
            cachedRioAddress = rioAddress
        }
    }
}
