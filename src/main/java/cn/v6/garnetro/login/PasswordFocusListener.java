/*
 * On focus, the password clear-button state is refreshed from the current password; on blur, it is
 * refreshed from an empty string instead.
 */
package cn.v6.garnetro.login;

import android.view.View;

/**
 * 密码框失去焦点时隐藏清除按钮, 得到焦点时按内容显示
 */
class PasswordFocusListener implements View.OnFocusChangeListener {

    private final RegisterActivity activity;

    PasswordFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        RegisterActivity.updatePasswordCleanTag(activity, hasFocus ? activity.getPassword() : "");
    }
}
