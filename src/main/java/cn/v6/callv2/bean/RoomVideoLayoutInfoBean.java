/*
 * Co-host video layout: how many users are on the mics, plus one layout item for each mic seat.
 */
package cn.v6.callv2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 连麦画面的布局: 麦上的人数, 每个麦位一项 (位置、PK 的分数和结果)
 */
public class RoomVideoLayoutInfoBean implements Serializable {

    private int curUserCount;
    /**
     * Starts as an empty list, so a bean built without list data returns an empty list instead of
     * null.
     */
    private List<RoomVideoLayoutItemBean> itemList = new ArrayList<>();

    public int getCurUserCount() {
        return curUserCount;
    }

    public List<RoomVideoLayoutItemBean> getItemList() {
        return itemList;
    }
}
