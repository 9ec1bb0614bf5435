/*
 * View callbacks for a voice room: a non-null VoiceRoomBean on success, an error with no
 * arguments, and loading toggles.
 */
package cn.v6.voicechat.mvp.interfaces;

import androidx.annotation.NonNull;

import cn.v6.voicechat.bean.VoiceRoomBean;

public interface SessionViewable {
    void handleVoiceRoom(@NonNull VoiceRoomBean bean);
    void error();
    void showLoding();
    void dismissLoding();
}
