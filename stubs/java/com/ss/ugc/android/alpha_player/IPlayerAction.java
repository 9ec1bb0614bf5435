package com.ss.ugc.android.alpha_player;

import com.ss.ugc.android.alpha_player.model.ScaleType;

/**
 * Stand-in for AlphaPlayer's player callbacks, written for this program.
 */
public interface IPlayerAction {
    void onCreate();

    void startAction();

    void endAction();

    void onVideoSizeChanged(int videoWidth, int videoHeight, ScaleType scaleType);

    void onRelease();
}
