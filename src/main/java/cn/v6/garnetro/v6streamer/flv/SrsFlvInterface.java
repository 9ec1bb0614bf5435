package cn.v6.garnetro.v6streamer.flv;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * FLV 封装器：编码器的音视频轨道和数据写成 FLV tag
 */
public interface SrsFlvInterface {

    void setFrameControl(IFrameControl frameControl);

    void start() throws IOException;

    int addTrack(MediaFormat format);

    void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) throws IOException;

    void release();
}
