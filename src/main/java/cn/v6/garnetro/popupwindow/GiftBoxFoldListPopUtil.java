/*
 * Marks which gift in the gift box's folded list is selected by setting a flag on each Gift.
 */
package cn.v6.garnetro.popupwindow;

import android.text.TextUtils;

import java.util.List;

import cn.v6.garnetro.v6library.bean.Gift;

/**
 * 礼物盒的折叠礼物列表: 标出其中选中的礼物
 */
public class GiftBoxFoldListPopUtil {

    public static void refreshData(List<Gift> giftList, String selectedGiftId) {
        if (giftList == null) {
            return;
        }
        for (Gift gift : giftList) {
            // Every gift is rewritten, so the previous selection is cleared. TextUtils.equals
            // treats two nulls as equal, so with a null selectedGiftId any gift whose id is null
            // is marked selected.
            gift.setFoldSelect(TextUtils.equals(gift.getId(), selectedGiftId));
        }
    }
}
