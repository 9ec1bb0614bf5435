/*
 * Serializable state of one seat in the dating room: who sits there, the connect state, channel,
 * layout, charm, fans, pendant and three UI flags. An empty seat shows in two places, as a null
 * multiUserBean and as uid "0", and the class does not keep the two in step, so setters must
 * update both together.
 */
package com.v6.room.bean;

import java.io.Serializable;

import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

/**
 * 相亲房的一个麦位: 麦上的用户(没人时为空)、连麦状态、推流频道与码率、魅力值和挂件
 */
public class MultiCallBean implements Serializable {

    /**
     * 麦上用户, 空麦位为 null
     */
    private MultiUserBean multiUserBean;
    /**
     * 麦上用户 uid, 空麦位为 "0"
     */
    private String uid;
    /**
     * 连麦状态: "0" 未连麦, "1" 连麦中, "2" 已连上
     */
    private String callState;
    private String channel;
    private MultiLayoutBean layout;
    /**
     * charmNum is text, so parse it before arithmetic: as strings, "10" sorts before "9".
     */
    private String charmNum;
    private FansBean fansBean;
    private String pendantLottieUrl;
    /**
     * pendantLevel is an int, so an unset level reads 0, while pendantLottieUrl above stays null.
     */
    private int pendantLevel;
    /**
     * 神秘人麦位上是登录用户自己
     */
    private boolean myselfSecret;
    /**
     * 礼物盒里选中了这个麦位
     */
    private boolean selectedByGiftBox;
    /**
     * 麦上正在说话
     */
    private boolean showVolume;

    public MultiUserBean getMultiUserBean() {
        return multiUserBean;
    }

    public void setMultiUserBean(MultiUserBean multiUserBean) {
        this.multiUserBean = multiUserBean;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Setting uid alone leaves multiUserBean unchanged. For an emptied seat, set "0" here and null
     * there.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCallState() {
        return callState;
    }

    /**
     * Use the documented text values: "1".equals(state) for connecting and "2" for connected. A
     * null state matches neither.
     */
    public void setCallState(String callState) {
        this.callState = callState;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public MultiLayoutBean getLayout() {
        return layout;
    }

    public void setLayout(MultiLayoutBean layout) {
        this.layout = layout;
    }

    public String getCharmNum() {
        return charmNum;
    }

    public void setCharmNum(String charmNum) {
        this.charmNum = charmNum;
    }

    public FansBean getFansBean() {
        return fansBean;
    }

    public void setFansBean(FansBean fansBean) {
        this.fansBean = fansBean;
    }

    public String getPendantLottieUrl() {
        return pendantLottieUrl;
    }

    public void setPendantLottieUrl(String pendantLottieUrl) {
        this.pendantLottieUrl = pendantLottieUrl;
    }

    public int getPendantLevel() {
        return pendantLevel;
    }

    public void setPendantLevel(int pendantLevel) {
        this.pendantLevel = pendantLevel;
    }

    public boolean isMyselfSecret() {
        return myselfSecret;
    }

    /**
     * The three boolean flags default to false, so a fresh seat is not secret, not selected and
     * silent.
     */
    public void setMyselfSecret(boolean myselfSecret) {
        this.myselfSecret = myselfSecret;
    }

    public boolean isSelectedByGiftBox() {
        return selectedByGiftBox;
    }

    public void setSelectedByGiftBox(boolean selectedByGiftBox) {
        this.selectedByGiftBox = selectedByGiftBox;
    }

    public boolean isShowVolume() {
        return showVolume;
    }

    public void setShowVolume(boolean showVolume) {
        this.showVolume = showVolume;
    }
}
