/*
 * Reports the name of the CPU ABI that matches the bitness of the running process, using the
 * device's own ABI lists.
 */
package cn.v6.garnetro.smallvideo.plugin

import android.os.Build
import android.os.Process

/**
 * 当前进程运行的 ABI, 按它下载和加载对应的 so
 */
class ABIFilter {
    companion object {

        fun isProcess64Bit(): Boolean = Process.is64Bit()

        /**
         * 进程位数下设备支持的首选 ABI, 如 "arm64-v8a"、"armeabi-v7a"
         */
        val runtimeABI: String
            get() {
                val abis = if (isProcess64Bit()) Build.SUPPORTED_64_BIT_ABIS else Build.SUPPORTED_32_BIT_ABIS
                // If the device lists no ABI for this bitness, the first entry of the full ABI
                // list is used instead.
                return if (abis.isNotEmpty()) abis[0] else Build.SUPPORTED_ABIS[0]
            }
    }
}
