/*
 * Message bean that adds one string flag; compare it with "1", not with a number.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 房间在收费和免费之间切换：isCharge "1" 收费
 */
public class MultiChargeOrFreeBean extends MessageBean {
    private String isCharge;

    public String getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }
}
