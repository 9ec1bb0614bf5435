/*
 * Socket state of co-hosting as seen by viewers. Message 866 starts co-hosting and fills
 * videoList, voiceList and videotype. Message 864 ends it and fills offlineInfo with the stream to
 * return to. The fields of the message that was not received stay null.
 */
package cn.v6.callv2.bean;

import com.common.bus.BaseMsg;

import java.util.List;

/**
 * socket 观众端的连麦: 866 开启 (videoList / voiceList 为视频与语音麦位上的用户, videotype 连麦流的视频类型), 864 结束 (offlineInfo 为回到的直播流)
 */
public class V6ConnectSeatStateBean extends BaseMsg {
    /**
     * Users on the video seats and on the voice seats, kept as two separate lists. Either can be
     * null.
     */
    private List<V6ConnectSeatUserInfo> videoList;
    private List<V6ConnectSeatUserInfo> voiceList;
    /**
     * Set only when co-hosting ends; after that, play the stream described here.
     */
    private OfflineInfo offlineInfo;
    /** 连麦时房间流的视频类型, isTalentExclusive "1" 为达人专属的语音连麦 */
    private String videotype;
    private String isTalentExclusive;

    public List<V6ConnectSeatUserInfo> getVideoList() {
        return videoList;
    }

    public List<V6ConnectSeatUserInfo> getVoiceList() {
        return voiceList;
    }

    public OfflineInfo getOfflineInfo() {
        return offlineInfo;
    }

    public String getVideotype() {
        return videotype;
    }

    public String getIsTalentExclusive() {
        return isTalentExclusive;
    }

    /**
     * The stream to return to once co-hosting ends, with fields named as the server sends them.
     */
    public static class OfflineInfo {
        private String flvtitle;
        private String videotype;
        private String livetype;
        private String rioUid;

        public String getFlvtitle() {
            return flvtitle;
        }

        public String getVideotype() {
            return videotype;
        }

        public String getLivetype() {
            return livetype;
        }

        public String getRioUid() {
            return rioUid;
        }
    }
}
