/*
 * Passes every change of the register activity's password text to the activity's static
 * clear-button update; the before and after callbacks do nothing.
 */
package cn.v6.garnetro.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码输入时: 有文字才显示清除按钮
 */
class PasswordTextWatcher implements TextWatcher {

    private final RegisterActivity activity;

    PasswordTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the field's full current text, not only the inserted span, so the update sees the
        // whole password.
        RegisterActivity.updatePasswordCleanTag(activity, s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
