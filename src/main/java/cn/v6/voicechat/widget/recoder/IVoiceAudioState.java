/*
 * Subclasses must handle onMessage, and onEnter only logs the entered class name unless it is
 * overridden.
 */
package cn.v6.voicechat.widget.recoder;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 按住说话录音的一个状态：进入时的处理和收到的消息
 */
abstract class IVoiceAudioState {

    void onEnter() {
        LogUtils.d("VoiceRecordManager", "enter " + getClass().getSimpleName());
    }

    abstract void onMessage(VoiceAudioStateMessage message);
}
