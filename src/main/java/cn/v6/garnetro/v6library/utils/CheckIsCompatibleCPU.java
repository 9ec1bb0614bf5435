/*
 * Reports whether any ABI the device supports starts with arm or x86, a prefix test that also
 * matches arm64-v8a, armeabi-v7a and x86_64.
 */
package cn.v6.garnetro.v6library.utils;

import android.os.Build;

/**
 * 播放器的原生库只有 arm 与 x86 版本
 */
public class CheckIsCompatibleCPU {

    private CheckIsCompatibleCPU() {
    }

    public static boolean hasCompatibleCPU() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm") || abi.startsWith("x86")) {
                return true;
            }
        }
        return false;
    }
}
