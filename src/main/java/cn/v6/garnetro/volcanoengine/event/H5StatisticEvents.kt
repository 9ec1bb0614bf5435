/*
 * Collects the login uid, device id, app version, device model and OS version into a new map on
 * each call, so the values follow the current login and device.
 */
package cn.v6.garnetro.volcanoengine.event

import cn.v6.garnetro.v6library.utils.AppInfoUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

/**
 * H5 页面埋点用的公共参数
 */
class H5StatisticEvents {

    companion object {

        /**
         * 登录用户、设备与版本：H5 的埋点事件带上这些参数
         */
        @JvmStatic
        fun getVolcanoCommonParam(): Map<String, String> = mapOf(
            "uid" to UserInfoUtils.getLoginUID(),
            "device_id" to AppInfoUtils.getDeviceId(),
            "app_version" to AppInfoUtils.getAppVersFion(),
            "device_model" to AppInfoUtils.getDeviceModel(),
            "os_version" to AppInfoUtils.getSystemVersion()
        )
    }
}
