/*
 * On focus, the phone clear button is refreshed from the focused view's own text, read by casting
 * the view to EditText; on blur, it is refreshed from an empty string.
 */
package cn.v6.garnetro.login;

import android.view.View;
import android.widget.EditText;

/**
 * 手机号框失去焦点时隐藏清除按钮, 得到焦点时按内容显示
 */
class PhoneFocusListener implements View.OnFocusChangeListener {

    private final RegisterActivity activity;

    PhoneFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        RegisterActivity.refreshCleanPhoneVisibility(activity, hasFocus ? ((EditText) v).getText() : "");
    }
}
