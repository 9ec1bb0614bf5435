/*
 * Subclass of MineFragment whose only addition is a Java-callable static factory, newInstance,
 * that builds a new instance per call.
 */
package cn.v6.garnetro.user.fragment.v2

import cn.v6.garnetro.user.fragment.MineFragment

/**
 * 默认渠道的"我的"页
 */
class MineFragmentV2 : MineFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): MineFragmentV2 = MineFragmentV2()
    }
}
