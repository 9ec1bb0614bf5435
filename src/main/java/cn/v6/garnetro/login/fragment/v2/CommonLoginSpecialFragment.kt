/*
 * Adds only a factory; layout and behaviour come unchanged from CommonLoginFragment.
 */
package cn.v6.garnetro.login.fragment.v2

/**
 * 特殊渠道（白底登录页，没有背景视频）的常用登录方式
 */
class CommonLoginSpecialFragment : CommonLoginFragment() {

    companion object {
        fun newInstance(): CommonLoginSpecialFragment = CommonLoginSpecialFragment()
    }
}
