/*
 * Quality levels requested from the video service, each with its string value.
 */
package cn.v6.smallvideo;

/**
 * 短视频向视频云要的清晰度
 */
public enum VideoQuality {
    /**
     * 播放页用的清晰度: 高清
     */
    PLAY("HD");

    private final String value;

    VideoQuality(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
