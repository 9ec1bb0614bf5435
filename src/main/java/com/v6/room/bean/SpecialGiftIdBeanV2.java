/*
 * Newer special-gift config that keeps two plain lists of gift id strings, without the per-gift
 * details that SpecialGiftTipBean maps.
 */
package com.v6.room.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 特殊礼物 id 的新配置
 */
public class SpecialGiftIdBeanV2 implements Serializable {

    /**
     * 要弹提示的礼物 id
     */
    private List<String> popupGiftId;
    /**
     * 特殊礼物 id
     */
    private List<String> giftIdConfig;

    /**
     * Returns the list as stored, so it is null when absent and a contains check needs a null
     * guard.
     */
    public List<String> getPopupGiftId() {
        return popupGiftId;
    }

    public void setPopupGiftId(List<String> popupGiftId) {
        this.popupGiftId = popupGiftId;
    }

    public List<String> getGiftIdConfig() {
        return giftIdConfig;
    }

    public void setGiftIdConfig(List<String> giftIdConfig) {
        this.giftIdConfig = giftIdConfig;
    }
}
