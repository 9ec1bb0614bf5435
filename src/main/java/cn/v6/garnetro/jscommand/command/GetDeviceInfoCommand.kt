/*
 * Answers H5 synchronously with code "0" and the device brand and system version from
 * AppInfoUtils, wrapped in a DeviceInfo.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context

import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandParam
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import cn.v6.garnetro.v6library.utils.LogUtils

class GetDeviceInfoCommand : JsCommand<JsCommandParam> {

    override fun execute(context: Context, params: JsCommandParam?): JsCommandResult<Any> {
        LogUtils.dToFile("GetDeviceInfoCommand", "execute--->context==$context")
        LogUtils.dToFile("GetDeviceInfoCommand", "execute--->params==$params")
        val brand = AppInfoUtils.getDeviceBrand()
        val version = AppInfoUtils.getDeviceVersion()
        // The explicit <Any> fits the DeviceInfo payload to the declared return type; params are
        // only logged, so null params still succeed.
        return JsCommandResult<Any>(
            "0",
            DeviceInfo(brand, version)
        )
    }

    override fun getCommandName(): String {
        return "getDeviceInfo"
    }

}
