/*
 * Logs the boolean result when a connect-mic request is agreed to.
 */
package cn.v6.callv2.viewmodel

import cn.v6.garnetro.v6library.utils.LogUtils

val ConnectAgreedLogger: (Boolean?) -> Unit = { result ->
    LogUtils.i("VoiceConnectViewModel", "同意连麦$result")
}
