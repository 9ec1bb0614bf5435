/*
 * With nothing stored, the default true is negated to false, so the update prompt stays off until
 * the user has consented.
 */
package cn.v6.garnetro.v6library.config

import cn.v6.garnetro.v6library.utils.LocalKVDataStore

/**
 * 应用级的配置
 */
class ApplicationConfig {

    companion object {

        /**
         * 用户同意过隐私政策（PrivacyPolicyDialog 把 show_privacy_policy 记为 false）后，政策更新时才弹出更新提示
         */
        fun getCanShowPrivacyPolicyDialog(): Boolean = !(LocalKVDataStore.get("show_privacy_policy", true) as Boolean)
    }
}
