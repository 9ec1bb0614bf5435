/*
 * Supplies effect patch tag strings: one chosen from the running app's package name, one fixed.
 */
package cn.v6.garnetro.v6library.constants

import cn.v6.garnetro.v6library.ContextHolder

class PatchTagStrs {
    companion object {
        @JvmStatic
        fun getPatchTag(): String {
            // Four known package names each map to their own tag; any other package falls back to
            // SixEffects, the same tag as cn.v6.garnetro.
            return when (ContextHolder.getContext().packageName) {
                "cn.v6.garnetro" -> {
                    "SixEffects"
                }
                "cn.v6.loverooms" -> {
                    "LoveEffects"
                }
                "com.tencent.tmgp.garnetro" -> {
                    "LianYunEffects"
                }
                "cn.v6.xiuchang" -> {
                    "XiuEffects"
                }
                else -> {
                    "SixEffects"
                }
            }
        }

        @JvmStatic
        fun getSTPatchTag(): String {
            return "effect_st_tx_v3"
        }
    }
}
