/*
 * Special-gift prompt config with a getter and setter per field. It holds one prompt message,
 * checkbox texts keyed by checkbox type, the ids that pop a prompt, and a map from gift id to its
 * SpecialGiftIdConfig. A lookup goes from the gift id to its config, then from that config's
 * checkboxType to the text in checkboxTypeText.
 */
package com.v6.room.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 特殊礼物的提示配置
 */
public class SpecialGiftTipBean implements Serializable {

    /**
     * 提示文字
     */
    private String promptMsg;
    /**
     * 勾选框文字, 按勾选框类型
     */
    private Map<String, String> checkboxTypeText;
    /**
     * 要弹提示的礼物 id
     */
    private List<String> popupGiftId;
    /**
     * 特殊礼物 id 与它的提示配置
     */
    private Map<String, SpecialGiftIdConfig> giftIdConfig;

    public String getPromptMsg() {
        return promptMsg;
    }

    public void setPromptMsg(String promptMsg) {
        this.promptMsg = promptMsg;
    }

    public Map<String, String> getCheckboxTypeText() {
        return checkboxTypeText;
    }

    public void setCheckboxTypeText(Map<String, String> checkboxTypeText) {
        this.checkboxTypeText = checkboxTypeText;
    }

    public List<String> getPopupGiftId() {
        return popupGiftId;
    }

    public void setPopupGiftId(List<String> popupGiftId) {
        this.popupGiftId = popupGiftId;
    }

    /**
     * Map.get gives null for a gift id with no entry, and the whole map is null when never set.
     */
    public Map<String, SpecialGiftIdConfig> getGiftIdConfig() {
        return giftIdConfig;
    }

    public void setGiftIdConfig(Map<String, SpecialGiftIdConfig> giftIdConfig) {
        this.giftIdConfig = giftIdConfig;
    }
}
