package com.v6.room.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 特殊礼物的提示配置
 */
public class SpecialGiftTipBean implements Serializable {

    /**
     * 提示文字
     */
    private String promptMsg;
    /**
     * 勾选框文字
     */
    private String checkboxTypeText;
    /**
     * 要弹提示的礼物 id
     */
    private List<String> popupGiftId;
    /**
     * 特殊礼物 id
     */
    private List<String> giftIdConfig;

    public String getPromptMsg() {
        return promptMsg;
    }

    public void setPromptMsg(String promptMsg) {
        this.promptMsg = promptMsg;
    }

    public String getCheckboxTypeText() {
        return checkboxTypeText;
    }

    public void setCheckboxTypeText(String checkboxTypeText) {
        this.checkboxTypeText = checkboxTypeText;
    }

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
