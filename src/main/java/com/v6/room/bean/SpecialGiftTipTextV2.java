/*
 * Read-only pair of a MainText body and a guide text string for the send confirmation.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 送礼前确认框(新版)的正文与勾选框文字
 */
public class SpecialGiftTipTextV2 implements Serializable {

    private MainText mainText;
    private String guideText;

    public MainText getMainText() {
        return mainText;
    }

    public String getGuideText() {
        return guideText;
    }
}
