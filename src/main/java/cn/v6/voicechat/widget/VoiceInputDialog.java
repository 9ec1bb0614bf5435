/*
 * sendChat reports success as a boolean. Blank or whitespace-only input shows a toast and returns
 * false with the text kept. Otherwise the trimmed text goes to the activity's sendPublicChat, the
 * box is cleared and it returns true.
 */
package cn.v6.voicechat.widget;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.activity.SessionActivity;

/**
 * 公会房间的公聊输入框：发送的一句话经房间的 socket 发出，发出后清空输入框。
 */
public class VoiceInputDialog extends BaseInputDialog {

    public VoiceInputDialog(@NonNull SessionActivity activity) {
        super(activity);
    }

    @Override
    public boolean sendChat() {
        String text = mInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(mActivity.getString(R.string.voice_input_dialog_empty));
            return false;
        }
        mActivity.sendPublicChat(text);
        mInputEditText.setText("");
        return true;
    }
}
