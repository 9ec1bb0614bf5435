/*
 * Holds the push and pull stream data for a mic-link session, and extends BaseMsg so it can be
 * passed wherever a BaseMsg is expected. Every field is read-only here: nothing in the class
 * assigns them, so each stays null, or false for live, until filled from outside. userlist nests
 * CallUserListBean entries and layout nests a LayoutBean, so a caller reading either needs its own
 * null check.
 */
package cn.v6.garnetro.v6library.bean;

import com.common.bus.BaseMsg;

import java.util.List;

/**
 * 连麦的推拉流信息
 */
public class CallConnnectBean extends BaseMsg {

    private LayoutBean layout;
    private String uploadip;
    private String flvtitle;
    private String channel;
    private String lianmengimg;
    private String xflvtitle;
    private String liveInfo;
    private String flvTitleForMobile;
    private String uid;
    private String videotype;
    /**
     * Null when no list was sent, so iterate only after checking it.
     */
    private List<CallUserListBean> userlist;
    private String secflvtitle;
    private String content;
    private boolean live;
    /**
     * errCode and state are strings, not numbers, so callers compare them by text.
     */
    private String errCode;
    private String publishtype;
    private String state;

    public LayoutBean getLayout() {
        return layout;
    }

    public String getUploadip() {
        return uploadip;
    }

    public String getFlvtitle() {
        return flvtitle;
    }

    public String getChannel() {
        return channel;
    }

    public String getLianmengimg() {
        return lianmengimg;
    }

    public String getXflvtitle() {
        return xflvtitle;
    }

    public String getLiveInfo() {
        return liveInfo;
    }

    public String getFlvTitleForMobile() {
        return flvTitleForMobile;
    }

    public String getUid() {
        return uid;
    }

    public String getVideotype() {
        return videotype;
    }

    public List<CallUserListBean> getUserlist() {
        return userlist;
    }

    public String getSecflvtitle() {
        return secflvtitle;
    }

    public String getContent() {
        return content;
    }

    public boolean isLive() {
        return live;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getPublishtype() {
        return publishtype;
    }

    public String getState() {
        return state;
    }
}
