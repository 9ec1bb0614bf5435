/*
 * Keeps the last chosen login method and the uid of the last successful login in LocalKVDataStore
 * through one process-wide instance. LoginManager writes the method when a login starts and the
 * uid when a login finishes.
 */
package cn.v6.garnetro.login.manager

import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.UserInfoUtils

/**
 * 上次登录的方式，登录页用它在对应的按钮上提示“上次登录”：
 * default（用户名）、phone_code（手机验证码）、register、wx、qqlogin、sinawb、mlogin（一键登录）、
 * huawei、xiaomi、oppo；从未登录过为空串。
 */
class LastLoginHandle private constructor() {

    /**
     * 上次登录的方式
     */
    val loginType: String
        get() = LocalKVDataStore.get(KEY_LOGIN_TYPE, "") as? String ?: ""

    /**
     * 记下这次登录选择的方式（发起登录时即保存）
     */
    fun setLoginType(type: String?) {
        // Null is stored as an empty string, so the getter then reads it as never logged in.
        LocalKVDataStore.put(KEY_LOGIN_TYPE, type ?: "")
    }

    /**
     * 登录成功：记下以这个方式登录的账号
     */
    fun loginSuccess() {
        LocalKVDataStore.put(KEY_LOGIN_UID, UserInfoUtils.getLoginUID())
    }

    companion object {
        private const val KEY_LOGIN_TYPE = "last_login_type"
        private const val KEY_LOGIN_UID = "last_login_uid"
        private val INSTANCE = LastLoginHandle()

        fun getInstance(): LastLoginHandle = INSTANCE
    }
}
