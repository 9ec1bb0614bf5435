/*
 * Wraps one row of a delegate-based list. The type, fixed at construction, decides which payload
 * field the row uses, and the other payload fields stay null. A row is built with new
 * WrapMultiVideoItem(type) and then given its payload through the matching setter.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.EventBean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a video-date list made of delegates. type: 1 a room (multiVideoItem), 2 the banners,
 * 3 the recommended PK pair (pkHotRec).
 */
public class WrapMultiVideoItem implements Serializable {

    /**
     * Final and set only in the constructor, so a row's kind cannot change after its payload is
     * attached.
     */
    private final int type;
    private MultiVideoItem multiVideoItem;
    private List<EventBean> banners;
    private List<ListPkRecommendBean> pkHotRec;
    /**
     * Independent of type and false by default; nothing in this class derives it from the row
     * type, so callers set it explicitly.
     */
    private boolean needBanner;

    public WrapMultiVideoItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public MultiVideoItem getMultiVideoItem() {
        return multiVideoItem;
    }

    public void setMultiVideoItem(MultiVideoItem multiVideoItem) {
        this.multiVideoItem = multiVideoItem;
    }

    public List<EventBean> getBanners() {
        return banners;
    }

    public void setBanners(List<EventBean> banners) {
        this.banners = banners;
    }

    public List<ListPkRecommendBean> getPkHotRec() {
        return pkHotRec;
    }

    public void setPkHotRec(List<ListPkRecommendBean> pkHotRec) {
        this.pkHotRec = pkHotRec;
    }

    public boolean isNeedBanner() {
        return needBanner;
    }

    public void setNeedBanner(boolean needBanner) {
        this.needBanner = needBanner;
    }
}
