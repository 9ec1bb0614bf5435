/*
 * Drives the recording page's preview from the player: start sets isPlaying and starts
 * frameAnimation, and completion and failure both call resetPlayback, so either ending leaves the
 * page in the same state.
 */
package cn.v6.voicechat.activity;

import cn.v6.voicechat.utils.VoicePlayer;

/**
 * 录好的语音试听：开始时播放动画，播完或失败时复原。
 */
final class VoicePlayListener implements VoicePlayer.VoicePlayerListener {

    private final AudioRecoderActivity activity;

    VoicePlayListener(AudioRecoderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String voiceId) {
        activity.isPlaying = true;
        activity.frameAnimation.start();
    }

    @Override
    public void onComplete(String voiceId) {
        activity.resetPlayback();
    }

    @Override
    public void onFail(String voiceId) {
        activity.resetPlayback();
    }
}
