/*
 * Adds only a factory; everything else is inherited unchanged.
 */
package cn.v6.garnetro.login.fragment.v2

/**
 * 登录页样式 B 的常用登录方式
 */
class CommonLoginV3Fragment : CommonLoginFragment() {

    companion object {
        fun getInstance(): CommonLoginV3Fragment = CommonLoginV3Fragment()
    }
}
