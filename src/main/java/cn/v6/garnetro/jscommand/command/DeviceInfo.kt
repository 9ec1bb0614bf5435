/*
 * Holds the device brand and system version that GetDeviceInfoCommand returns to H5.
 */
package cn.v6.garnetro.jscommand.command

data class DeviceInfo(val brand: String, val systemVersion: String)
