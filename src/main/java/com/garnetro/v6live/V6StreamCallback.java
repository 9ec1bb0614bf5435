/*
 * Receiver for events NativeManager raises to the app, called from native callback threads or from
 * the calling thread.
 */
package com.garnetro.v6live;

public interface V6StreamCallback {
    // video
    void onStreamPublishedCallback(String isSame, String codecType);

    void onErrorCallback(int errorCode);

    void onDisconnectCallback(int reason);

    void onConnectCallback(int connectTime);

    void log(String log);

    void onChangeBitrate(long outChangeRate);

    void onChangeToAVC();

    /**
     * The value is frames counted in the last window divided by 3; for example, 21 frames gives 7.
     */
    void onVideoCaptureFpsErrorCallback(int fpsDuration);
}
