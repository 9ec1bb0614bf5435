/*
 * One item of the hall list. The int type decides which of the other fields applies: a pair of
 * live items, tags, banners, videos or voice rooms.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 大厅列表的一项: type 为项的类型(主播、标签、轮播图、视频、结束项等)
 */
public class WrapperBean {

    private int type;
    /**
     * leftLiveItem, rightLiveItem, videoList and voiceList have getters only, so this class never
     * assigns them.
     */
    private LiveItemBean leftLiveItem;
    private LiveItemBean rightLiveItem;
    private List<HotTag> tagList;
    private List<EventBean> bannerList;
    private List<HallVideo> videoList;
    private List<VoiceBean> voiceList;

    public WrapperBean() {
    }

    /**
     * Sets only type; every list and live item stays null until set.
     */
    public WrapperBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LiveItemBean getLeftLiveItem() {
        return leftLiveItem;
    }

    public LiveItemBean getRightLiveItem() {
        return rightLiveItem;
    }

    public void setTagList(List<HotTag> tagList) {
        this.tagList = tagList;
    }

    public List<VoiceBean> getVoiceList() {
        return voiceList;
    }

    public List<HotTag> getTagList() {
        return tagList;
    }

    public List<EventBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<EventBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<HallVideo> getVideoList() {
        return videoList;
    }
}
