/*
 * Logs the boolean result when a connect-mic request is cancelled.
 */
package cn.v6.callv2.viewmodel

import cn.v6.garnetro.v6library.utils.LogUtils

val ConnectCancelLogger: (Boolean?) -> Unit = {
    LogUtils.i("VoiceConnectViewModel", "取消连麦$it")
}
