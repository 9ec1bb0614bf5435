/*
 * Keeps the nickname clear icon in step with the text: after each edit it is VISIBLE when at least
 * one character remains and GONE when the field is empty.
 */
package cn.v6.voicechat.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 改昵称：有字时显示清除按钮，没字时隐藏。
 */
final class NicknameTextWatcher implements TextWatcher {

    private final VoiceEditInfoActivity activity;

    NicknameTextWatcher(VoiceEditInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Only afterTextChanged does work; the other two TextWatcher callbacks stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.nicknameClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
