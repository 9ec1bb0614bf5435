/*
 * Tracks one voice recording through upload: the local file path, its length and the remote
 * address. All three start null and are set independently.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;

/**
 * 录好的语音介绍：本地文件、时长（秒）与上传后的地址。
 */
public class UploadVoiceBean implements Serializable {
    private String voiceFilePath;
    /**
     * Kept as text; for example, "15" means fifteen seconds.
     */
    private String seconds;
    private String netVoiceUrl;

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    public void setVoiceFilePath(String voiceFilePath) {
        this.voiceFilePath = voiceFilePath;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public String getNetVoiceUrl() {
        return netVoiceUrl;
    }

    public void setNetVoiceUrl(String netVoiceUrl) {
        this.netVoiceUrl = netVoiceUrl;
    }
}
