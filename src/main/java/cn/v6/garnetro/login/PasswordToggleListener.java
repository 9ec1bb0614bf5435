/*
 * Handles the password view's two actions for the register activity. Clear empties the password
 * field, and the show/hide toggle swaps the field's input type between visible and masked password
 * text.
 */
package cn.v6.garnetro.login;

import android.text.InputType;

import cn.v6.garnetro.v6library.widget.HideOrDisplayThePasswordView;

/**
 * 密码框的清除与显示/隐藏密码
 */
class PasswordToggleListener implements HideOrDisplayThePasswordView.OnHideOrDisplayListener {

    private final RegisterActivity activity;

    PasswordToggleListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickCleanButton() {
        activity.passwordEditText.setText("");
    }

    @Override
    public void isShowPassword(boolean display) {
        activity.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | (display
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // After the input type changes, the cursor is placed after the last character.
        activity.passwordEditText.setSelection(activity.passwordEditText.length());
    }
}
