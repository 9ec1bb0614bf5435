/*
 * Plain mutable holder for a gift chosen in the gift box; GiftBoxSelectEvent carries it as both
 * the selected and the deselected gift.
 */
package cn.v6.garnetro.gift;

import cn.v6.garnetro.v6library.bean.Gift;

/**
 * 礼物盒中选中的礼物: 礼物, 它在分区中的格子位置, 分区名称(统计用)
 */
public class SelectGiftInfo {

    public Gift gift;
    public String selectedGiftId;
    public int gridPosition;
    public boolean isNeedDelayed;
    public boolean isShowPopDes;
    public String ve_gift_type;

    @Override
    public String toString() {
        // Prints only the id, the grid position and ve_gift_type, leaving out the Gift and the two
        // flags.
        return "SelectGiftInfo{selectedGiftId='" + selectedGiftId + "', gridPosition=" + gridPosition
                + ", ve_gift_type='" + ve_gift_type + "'}";
    }
}
