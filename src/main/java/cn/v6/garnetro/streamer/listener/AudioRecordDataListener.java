/*
 * Receives recorded audio bytes with their sample rate, channel count, bit depth and byte count.
 */
package cn.v6.garnetro.streamer.listener;

public interface AudioRecordDataListener {
    void onRecordAudioData(int mSampleRate, int mChannel, int mBitsPerSample, byte[] data, int size);
}
