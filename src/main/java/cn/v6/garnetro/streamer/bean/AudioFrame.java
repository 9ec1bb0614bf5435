/*
 * Public holder for one audio sample chunk and its format.
 */
package cn.v6.garnetro.streamer.bean;

public class AudioFrame {
    public int sampleRate;
    public int channle;
    public int bitsPerSample;
    /**
     * 音频数据，一般是pcm数据
     */
    public byte[] data;
    /**
     * data数据的大小
     */
    public int frameSize;

    public AudioFrame() {
        sampleRate = 0;
        channle = 2;
        bitsPerSample = 0;
        sampleRate = 0;
    }

    /**
     * If data is null or any number is zero, nothing is assigned, so every field stays at its Java
     * default, with channle at 0 rather than 2.
     */
    public AudioFrame(int inSampleRate, int inchannle, int inbitsPerSample, byte[] indata, int inframeSize) {
        if (!(indata == null || inSampleRate == 0 || inchannle ==0 || inbitsPerSample == 0 || inframeSize ==0)) {
            sampleRate = inSampleRate;
            channle = inchannle;
            bitsPerSample = inbitsPerSample;
            data = indata;
            frameSize = inframeSize;
        }

    }
}
