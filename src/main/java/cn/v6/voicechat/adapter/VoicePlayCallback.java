/*
 * Keeps a card bean's playing flag in step with the player and asks the adapter to redraw that
 * card's row on every change.
 */
package cn.v6.voicechat.adapter;

import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.utils.VoicePlayer;

/**
 * 卡片上的语音介绍：播完或失败时这一项不再显示播放中。
 */
final class VoicePlayCallback implements VoicePlayer.VoicePlayerListener {

    private final VoiceBaseHomeAdapter adapter;
    private final VoiceRecommendBean bean;
    /**
     * The position is fixed when this listener is created, so the row redrawn is the one the card
     * held at that time.
     */
    private final int position;

    VoicePlayCallback(VoiceBaseHomeAdapter adapter, VoiceRecommendBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onStart(String voiceId) {
        bean.setPlaying(true);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onComplete(String voiceId) {
        stop();
    }

    @Override
    public void onFail(String voiceId) {
        stop();
    }

    /**
     * Completion and failure share this reset, so either ending clears the flag the same way.
     */
    private void stop() {
        bean.setPlaying(false);
        adapter.notifyItemChanged(position);
    }
}
