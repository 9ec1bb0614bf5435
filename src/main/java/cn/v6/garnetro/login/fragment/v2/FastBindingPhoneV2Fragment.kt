/*
 * The parent one-tap binding screen with showsNotice set to true.
 */
package cn.v6.garnetro.login.fragment.v2

/**
 * 本机号码一键绑定（实验组 A）：上方显示强制绑定的图片与提示
 */
class FastBindingPhoneV2Fragment : FastBindingPhoneFragment() {

    override val showsNotice = true

    companion object {
        @JvmStatic
        fun getInstance() = FastBindingPhoneV2Fragment()
    }
}
