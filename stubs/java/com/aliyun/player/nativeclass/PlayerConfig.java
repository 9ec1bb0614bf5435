package com.aliyun.player.nativeclass;

/**
 * Stand-in for the Aliyun player's settings, written for this program.
 */
public class PlayerConfig {

    /** Whether the last frame is cleared when playing stops. */
    public boolean mClearFrameWhenStop;
}
