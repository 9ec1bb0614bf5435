/*
 * Reads and clears one per-account boolean switch kept in LocalKVDataStore. Each uid gets its own
 * key, and a null or empty uid is treated as having no stored switch. Both methods are @JvmStatic,
 * so Java callers can reach them without going through INSTANCE.
 */
package cn.v6.garnetro.v6library.bean

import cn.v6.garnetro.v6library.utils.LocalKVDataStore

/**
 * 各账号"有小号时自动切换"的开关, 按 uid 保存在本地
 */
object SwitchAccAutoSwitchStatusInfo {

    /**
     * The per-account key is this prefix followed by the uid; for example, uid "123" gives
     * "switch_user_auto_123".
     */
    private const val KEY_PREFIX = "switch_user_auto_"

    /**
     * uid 是否开启了自动切换, 未设置时为 false
     */
    @JvmStatic
    fun getSwitchUserAutoInfo(uid: String?): Boolean {
        if (uid.isNullOrEmpty()) {
            return false
        }
        // If the stored value is not a Boolean, the as? cast yields null and the method returns
        // false.
        return LocalKVDataStore.get(KEY_PREFIX + uid, false) as? Boolean ?: false
    }

    /**
     * 删除 uid 的开关(账号被移除时)
     */
    @JvmStatic
    fun removeSwitchUserStatus(uid: String?) {
        if (!uid.isNullOrEmpty()) {
            LocalKVDataStore.remove(KEY_PREFIX + uid)
        }
    }
}
