package cn.v6.giftanim.bean;

import com.common.bus.BaseEvent;

/**
 * A gift to be played by the multi-layer Lottie view (MultilayerLottieView), built from a received
 * gift; a gift with a link (room: linktype "1" with linktuid, URL: "2" with link) is also what the
 * voice room opens when its animation is tapped.
 */
public class GiftInfo extends BaseEvent {

    private final String giftId;
    private String lottieJson;
    private String lottieImages;
    private String lottieUrl;
    private int repeat;
    private String bgPic;
    private String propMsg;
    private String propType;
    private String toName;
    private String byName;
    private String link;
    private String linktype;
    private String linktuid;

    public GiftInfo(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setLottieJson(String lottieJson) {
        this.lottieJson = lottieJson;
    }

    public void setLottieImages(String lottieImages) {
        this.lottieImages = lottieImages;
    }

    public String getLottieUrl() {
        return lottieUrl;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
    }

    public void setPropMsg(String propMsg) {
        this.propMsg = propMsg;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setByName(String byName) {
        this.byName = byName;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public void setLinktuid(String linktuid) {
        this.linktuid = linktuid;
    }

    public String getLink() {
        return link;
    }

    public String getLinktype() {
        return linktype;
    }

    public String getLinktuid() {
        return linktuid;
    }
}
