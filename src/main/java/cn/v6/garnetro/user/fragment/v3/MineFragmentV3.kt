/*
 * Subclass of MineFragment whose only addition is a Java-callable static factory, getInstance,
 * that builds a new instance per call.
 */
package cn.v6.garnetro.user.fragment.v3

import cn.v6.garnetro.user.fragment.MineFragment

/**
 * 联运渠道2 的"我的"页
 */
class MineFragmentV3 : MineFragment() {
    companion object {
        @JvmStatic
        fun getInstance(): MineFragmentV3 = MineFragmentV3()
    }
}
