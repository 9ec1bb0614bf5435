/*
 * The parent binding form with showsNotice set to true, so the forced-bind image and notice are
 * shown.
 */
package cn.v6.garnetro.login.fragment.v2

/**
 * 验证码绑定手机号（实验组 A）：表单上方显示强制绑定的图片与提示
 */
class CommonBindingPhoneV2Fragment : CommonBindingPhoneFragment() {

    override val showsNotice = true

    companion object {
        @JvmStatic
        fun getInstance() = CommonBindingPhoneV2Fragment()
    }
}
