/*
 * Callback contract for audio capture and encoding: volume readings, the encoder's output format
 * and encoded buffers, and separate codec and recording failures.
 */
package cn.v6.garnetro.v6streamer;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface ICallBackAudio {
    void onVolume(double v);
    void onAudioEncodeInit(MediaFormat mediaFormat);
    void onEncodeAudio(ByteBuffer outputBuffer, MediaCodec.BufferInfo outBufferInfo);
    void onAudioCodecError();
    void onRecordError();
}
