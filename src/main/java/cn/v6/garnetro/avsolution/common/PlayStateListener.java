package cn.v6.garnetro.avsolution.common;

/**
 * Told of a player's state: the room's players (the ijk video fragments, the voice room's audience
 * player) report when playing starts, ends, is stopped or fails.
 */
public interface PlayStateListener {

    enum PlayState {
        PLAYING,
        PLAYEND,
        STOP,
        ERROR
    }

    void onStateChange(PlayState state);
}
