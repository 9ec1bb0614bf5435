/*
 * Only full and transient focus losses end the recording, through destroyRecord. Ducking losses
 * and focus gains leave it running.
 */
package cn.v6.voicechat.widget.recoder;

import android.media.AudioManager;

/**
 * 录音时失去音频焦点（来电、别的应用占用）就结束录音，录到的照常交出
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    private final VoiceRecordManager manager;

    AudioFocusListener(VoiceRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            manager.destroyRecord();
        }
    }
}
