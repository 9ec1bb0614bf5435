/*
 * Mutable holder of crop and compression settings, with plain getters and setters and no
 * validation. Until they are set, the numeric fields are 0, gpuCut is false and quality is HD.
 */
package cn.v6.garnetro.smallvideo.bean;

/**
 * 本地视频压缩裁剪的参数: 分辨率、画质、码率、帧率、是否用 GPU 裁剪和编码格式
 */
public class VideoCropParams {

    /**
     * 压缩画质, 从高到低
     */
    public enum VideoQuality {
        SSD,
        HD,
        SD,
        LD,
        PD,
        EPD
    }

    private int resolution;
    /**
     * HD is second in the high-to-low order, so a caller that never sets quality gets HD rather
     * than null; setQuality(null) still stores null.
     */
    private VideoQuality quality = VideoQuality.HD;
    private int bitRate;
    private int frameRate;
    private boolean gpuCut;
    private int vc;

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public VideoQuality getQuality() {
        return quality;
    }

    public void setQuality(VideoQuality quality) {
        this.quality = quality;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public boolean isGpuCut() {
        return gpuCut;
    }

    public void setGpuCut(boolean gpuCut) {
        this.gpuCut = gpuCut;
    }

    /**
     * 编码格式
     */
    public int getVc() {
        return vc;
    }

    public void setVc(int vc) {
        this.vc = vc;
    }
}
