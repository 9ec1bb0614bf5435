/*
 * Shows a waiting-for-host toast only when the result is true.
 */
package cn.v6.callv2.viewmodel

import cn.v6.garnetro.v6library.utils.ToastUtils

val ConnectRequestToast: (Boolean?) -> Unit = {
    if (it == true) {
        ToastUtils.showToast("申请已发出，请等待主播确认")
    }
}
