/*
 * Immutable mute flag for the floating small-window player, fixed at construction and read through
 * isMute.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 悬浮小窗播放器静音: mute 为 true 时静音
 */
public class FloatSmallWindowPlayerVolumeEvent extends BaseEvent {

    private final boolean mute;

    public FloatSmallWindowPlayerVolumeEvent(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }
}
