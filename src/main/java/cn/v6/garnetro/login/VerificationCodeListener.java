/*
 * Gets a verification code only after the activity's phone-number check passes. It hands the
 * number and the countdown callback to the register manager, and a failed check does nothing.
 */
package cn.v6.garnetro.login;

import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;

/**
 * 获取验证码: 手机号合规时发注册验证码, 发出后按钮开始倒计时
 */
class VerificationCodeListener implements GetVerificationCodeView.GetVerificationCodeListener {

    private final RegisterActivity activity;

    VerificationCodeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickGetVerificationCodeCallback(GetVerificationCodeView.RunCountdownCallback callback) {
        if (activity.checkPhoneNumber()) {
            activity.registerManager.getSlideType(activity.getPhoneNumber(), callback);
        }
    }
}
