/*
 * Receives a sound level value for a stream, keyed by its stream id.
 */
package cn.v6.garnetro.streamer.listener;

public interface MVideoSoundLevelListener {
    void onSoundLevel(String streamID, float soundLevel);

}
