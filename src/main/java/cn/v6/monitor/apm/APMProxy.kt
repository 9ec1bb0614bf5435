package cn.v6.monitor.apm

import com.umeng.umcrash.UMCrash

/**
 * The APM (Umeng U-APM) entry of the program: an exception captured here is reported as a custom
 * error under its class name.
 */
object APMProxy {

    @JvmStatic
    fun captureAPMException(throwable: Throwable) {
        UMCrash.generateCustomLog(throwable, throwable.javaClass.simpleName)
    }
}
