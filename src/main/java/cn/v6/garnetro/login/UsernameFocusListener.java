/*
 * On focus, the username clear button is updated from the current username; on blur, it is updated
 * from an empty string.
 */
package cn.v6.garnetro.login;

import android.view.View;

/**
 * 用户名框失去焦点时隐藏清除按钮, 得到焦点时按内容显示
 */
class UsernameFocusListener implements View.OnFocusChangeListener {

    private final RegisterActivity activity;

    UsernameFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.updateCleanUsernameVisibility(hasFocus ? activity.getUsername() : "");
    }
}
