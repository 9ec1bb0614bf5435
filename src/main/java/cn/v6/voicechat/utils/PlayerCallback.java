/*
 * Receives the native player's end-of-playback signal and reports onComplete for the current voice
 * id through the player's handler.
 */
package cn.v6.voicechat.utils;

import cn.v6.garnetro.avsolution.player.IPlayerManager;

/**
 * 语音播完时告诉监听。
 */
final class PlayerCallback implements IPlayerManager {

    private final VoicePlayer player;

    PlayerCallback(VoicePlayer player) {
        this.player = player;
    }

    @Override
    public void showNetSpeed(String netSpeed) {
    }

    @Override
    public void onPlayOver(String message) {
        // The listener and voice id are read when the posted task runs.
        player.handler.post(() -> {
            if (player.listener != null) {
                player.listener.onComplete(player.currentVoiceId);
            }
        });
    }
}
