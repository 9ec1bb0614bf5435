/*
 * Immutable: every field is final and set only in the constructor, so a changed seat needs a new
 * instance. The state value uses the same 1 and 2 codes as MultiVideoCallHelp, so the two can be
 * compared directly.
 */
package cn.v6.multivideo.bean;

/**
 * 麦位视频容器上记下的上一次连麦状态(容器的 tag): 状态(1 自己推流, 2 拉别人的流)、uid、
 * 是否神秘人、是否关了视频、连麦服务商
 */
public class MultiCallState {

    /**
     * Holds the same 1 and 2 codes that MultiVideoCallHelp returns for a seat, so the two compare
     * directly.
     */
    private final int state;
    private final String uid;
    private final boolean secret;
    private final boolean hideVideo;
    private final String sdkBrand;

    public MultiCallState(int state, String uid, boolean secret, boolean hideVideo, String sdkBrand) {
        this.state = state;
        this.uid = uid;
        this.secret = secret;
        this.hideVideo = hideVideo;
        this.sdkBrand = sdkBrand;
    }

    public int getState() {
        return state;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSecret() {
        return secret;
    }

    public boolean isHideVideo() {
        return hideVideo;
    }

    public String getSdkBrand() {
        return sdkBrand;
    }
}
