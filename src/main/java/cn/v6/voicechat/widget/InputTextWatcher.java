/*
 * Enables the send button only when the input holds visible text and the user is not banned from
 * speaking.
 */
package cn.v6.voicechat.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框有字（且没被禁言）时才能点发送。
 */
final class InputTextWatcher implements TextWatcher {

    private final BaseInputDialog dialog;

    InputTextWatcher(BaseInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input such as "  " trims to empty and disables the button. A ban
        // disables it whatever the text.
        dialog.sendButton.setEnabled(!dialog.mActivity.isBannedSpeak && s.toString().trim().length() > 0);
    }
}
