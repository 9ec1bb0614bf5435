/*
 * Drives the actor page's voice intro from the player: start sets the page's voicePlaying flag and
 * starts voiceAnimation, while completion and failure both go to stopVoicePlayback.
 */
package cn.v6.voicechat.activity;

import cn.v6.voicechat.utils.VoicePlayer;

/**
 * 主页的语音介绍：开始播放时转动图标，播完或失败时复原。
 */
final class VoicePlayCallback implements VoicePlayer.VoicePlayerListener {

    private final VoiceActorActivity activity;

    VoicePlayCallback(VoiceActorActivity activity) {
        this.activity = activity;
    }

    /**
     * The voiceId argument is not read in any callback.
     */
    @Override
    public void onStart(String voiceId) {
        activity.voicePlaying = true;
        activity.voiceAnimation.start();
    }

    @Override
    public void onComplete(String voiceId) {
        activity.stopVoicePlayback();
    }

    @Override
    public void onFail(String voiceId) {
        activity.stopVoicePlayback();
    }
}
