/*
 * Plain mutable holder for one upload, with no validation, so each field is null until set. The
 * publish screen sets the path, mode and MD5 on creation. It sets the duration, size, cover path
 * and cover bytes when it reads the video, and the title only when publish is tapped.
 */
package cn.v6.smallvideo.bean;

/**
 * 发布一个小视频：视频与封面文件、标题、时长（秒）、视频的 MD5、宽高（xyor，如 "720x1280"）、来源（mode，"1" 为录制），
 * 封面图片的字节，以及上传后的云端视频 ID（alivid）
 */
public class VideoUploadParams {
    private String videoPath;
    private String imagePath;
    private String title;
    private String sec;
    private String md5str;
    private String xyor;
    private String mode;
    /**
     * Holds the JPEG-encoded cover. The publish screen sets an empty array, not null, when there
     * is no cover. The setter stores the given array itself, not a copy.
     */
    private byte[] bytes;
    private String alivid;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public String getMd5str() {
        return md5str;
    }

    public void setMd5str(String md5str) {
        this.md5str = md5str;
    }

    public String getXyor() {
        return xyor;
    }

    public void setXyor(String xyor) {
        this.xyor = xyor;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public String getAlivid() {
        return alivid;
    }

    public void setAlivid(String alivid) {
        this.alivid = alivid;
    }
}
