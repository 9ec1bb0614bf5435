/*
 * Adds only a factory to FastLoginFragment; behaviour is unchanged.
 */
package cn.v6.garnetro.login.fragment.v2

/**
 * 特殊渠道（白底登录页，没有背景视频）的本机号码一键登录
 */
class FastLoginSpecialFragment : FastLoginFragment() {

    companion object {
        fun newInstance(): FastLoginSpecialFragment = FastLoginSpecialFragment()
    }
}
