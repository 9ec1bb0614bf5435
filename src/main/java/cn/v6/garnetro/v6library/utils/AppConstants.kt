/*
 * getShareFrom reads the value stored under app_share_from in LocalKVDataStore, defaulting to an
 * empty string, and casts it to String.
 */
package cn.v6.garnetro.v6library.utils

/**
 * 通过分享链接打开应用时的分享者 uid（打开时记下，H5 取用）
 */
class AppConstants {

    companion object {

        private const val KEY_SHARE_FROM = "app_share_from"

        fun getShareFrom(): String = LocalKVDataStore.get(KEY_SHARE_FROM, "") as String
    }
}
