/*
 * Receives beauty slider values while dragging, then a signal when dragging stops.
 */
package cn.v6.garnetro.v6streamer;

import java.util.HashMap;

public interface BeautyTrackInterface {

    void setBeautyParm(HashMap<String, Integer> param);

    void stopTrackingBeauty();
}
