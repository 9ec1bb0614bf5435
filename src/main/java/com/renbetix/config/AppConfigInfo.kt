/*
 * Shared holder for the current config bean; it is null until one is set.
 */
package com.renbetix.config

import com.renbetix.bean.AppConfigInfoBean

/**
 * 当前生效的应用配置 (AppConfigDownUseCase 下载或读取缓存后设置)
 */
object AppConfigInfo {
    @Volatile
    var configFileBean: AppConfigInfoBean? = null
}
