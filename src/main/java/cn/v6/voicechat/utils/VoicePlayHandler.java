/*
 * Handler bound to the given Looper that plays a downloaded voice file through the player's native
 * playback.
 */
package cn.v6.voicechat.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程上播放已缓存好的语音文件。
 */
final class VoicePlayHandler extends Handler {

    private final VoicePlayer player;

    VoicePlayHandler(VoicePlayer player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages whose obj is not a PlayRequest are ignored.
        if (msg.obj instanceof VoicePlayer.PlayRequest) {
            VoicePlayer.PlayRequest request = (VoicePlayer.PlayRequest) msg.obj;
            player.playWithNativePlayer(request.context, request.filePath);
        }
    }
}
