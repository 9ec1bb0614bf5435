/*
 * One item of the room list. The int type decides which of the fields below carries the content,
 * and the field comments map type values to fields. No field has a setter, and the getters return
 * the stored lists themselves, so a caller that changes a list changes this item.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 房间列表项
 */
public class WrapperRoom {

    /**
     * anchorRoom, type and liveItem carry no type mapping; type is the value that decides which of
     * the other fields is filled.
     */
    private boolean anchorRoom;
    private int type;
    private LiveItemBean liveItem;
    /**
     * 行或卡片的标题（头条、资讯、合集）
     */
    private String title;
    /**
     * 轮播图（类型 2、4）
     */
    private List<EventBean> eventList;
    /**
     * 标签（类型 10）
     */
    private List<LabelBean> labelList;
    /**
     * 子菜单（类型 301）
     */
    private List<SubMenu> subMenuList;
    /**
     * 资讯（类型 400）
     */
    private List<NewsBean> newsList;
    /**
     * 专题、萌新卡片（类型 142、144）
     */
    private FlowAd flowAd;
    /**
     * 一组主播（头条、萌新合集、合集房间）
     */
    private List<LiveItemBean> roomList;
    /**
     * 合集卡片（类型 21、22）
     */
    private CollectBean collect;

    public CollectBean getCollect() {
        return collect;
    }

    public boolean isAnchorRoom() {
        return anchorRoom;
    }

    public int getType() {
        return type;
    }

    public LiveItemBean getLiveItem() {
        return liveItem;
    }

    public String getTitle() {
        return title;
    }

    public List<EventBean> getEventList() {
        return eventList;
    }

    public List<LabelBean> getLabelList() {
        return labelList;
    }

    public List<SubMenu> getSubMenuList() {
        return subMenuList;
    }

    public List<NewsBean> getNewsList() {
        return newsList;
    }

    public FlowAd getFlowAd() {
        return flowAd;
    }

    public List<LiveItemBean> getRoomList() {
        return roomList;
    }
}
