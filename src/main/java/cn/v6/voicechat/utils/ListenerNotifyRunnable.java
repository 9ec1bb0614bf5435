package cn.v6.voicechat.utils;

/**
 * 语音没能加载或播放时，告诉当前的监听。
 */
final class ListenerNotifyRunnable implements Runnable {

    private final VoicePlayer player;

    ListenerNotifyRunnable(VoicePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.listener != null) {
            player.listener.onFail(player.currentVoiceId);
        }
    }
}
