package com.ss.ugc.android.alpha_player;

/**
 * Stand-in for AlphaPlayer's monitor, written for this program: told how each start went.
 */
public interface IMonitor {
    void monitor(boolean state, String playType, int what, int extra, String errorInfo);
}
