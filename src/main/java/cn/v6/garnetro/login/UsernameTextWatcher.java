/*
 * Passes every change of the register activity's username text to the activity's clear-button
 * update; the before and after callbacks are empty.
 */
package cn.v6.garnetro.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 用户名输入时: 有文字才显示清除按钮
 */
class UsernameTextWatcher implements TextWatcher {

    private final RegisterActivity activity;

    UsernameTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s holds the field's full current text, not only the changed characters.
        activity.updateCleanUsernameVisibility(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
