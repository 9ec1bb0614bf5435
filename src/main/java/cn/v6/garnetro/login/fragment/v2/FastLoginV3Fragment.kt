/*
 * Adds only a factory; behaviour comes unchanged from FastLoginFragment.
 */
package cn.v6.garnetro.login.fragment.v2

/**
 * 登录页样式 B 的本机号码一键登录
 */
class FastLoginV3Fragment : FastLoginFragment() {

    companion object {
        fun getInstance(): FastLoginV3Fragment = FastLoginV3Fragment()
    }
}
