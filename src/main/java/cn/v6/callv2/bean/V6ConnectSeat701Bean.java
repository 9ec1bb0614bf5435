/*
 * Socket message 701 for a co-host seat's live state. isLive 0 means the anchor went off air.
 * isLive 1 with state 0 means the server ended this user's co-hosting, and liveInfo then describes
 * the stream to return to.
 */
package cn.v6.callv2.bean;

import com.common.bus.BaseMsg;

/**
 * 连麦麦位的直播状态 (701): isLive 0 为主播下播; isLive 1 且 state 0 为服务器结束了自己的连麦, liveInfo 为回到的直播流
 */
public class V6ConnectSeat701Bean extends BaseMsg {
    private int isLive;
    /**
     * Only meaningful together with isLive; on its own, state 0 does not mean the connection
     * ended.
     */
    private int state;
    /**
     * Null when the message carries no stream, so check it before reading the stream fields.
     */
    private LiveInfo liveInfo;

    public int getIsLive() {
        return isLive;
    }

    public int getState() {
        return state;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    /**
     * Stream fields as the server names them. The class exposes them only through getters, so a
     * receiver can read them but not change them.
     */
    public static class LiveInfo {
        private String flvtitle;
        private String videotype;
        private String livetype;
        private String mvideotype;
        private String flvTitleForMobile;
        private String xflvtitle;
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

        public String getMvideotype() {
            return mvideotype;
        }

        public String getFlvTitleForMobile() {
            return flvTitleForMobile;
        }

        public String getXflvtitle() {
            return xflvtitle;
        }

        public String getRioUid() {
            return rioUid;
        }
    }
}
