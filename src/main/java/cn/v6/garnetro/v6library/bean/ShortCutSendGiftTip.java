/*
 * A bus message that adds one list of gift configuration strings to BaseMsg; the list is null
 * unless filled.
 */
package cn.v6.garnetro.v6library.bean;

import com.common.bus.BaseMsg;

import java.util.List;

/**
 * 快捷送礼提示
 */
public class ShortCutSendGiftTip extends BaseMsg {

    private List<String> giftConfigs;

    public List<String> getGiftConfigs() {
        return giftConfigs;
    }
}
