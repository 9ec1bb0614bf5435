package cn.v6.garnetro.pk.bean;

import com.common.bus.BaseMsg;

/**
 * 礼物 PK 消息 (1527): 双方, 状态 ("1" 进行中), 宝石 PK 的配置
 */
public class GiftPkBean extends BaseMsg {

    private String uid;
    private String tuid;
    private String state;
    private GemstoneConfigBean gemstoneConfig;

    public String getUid() {
        return uid;
    }

    public String getTuid() {
        return tuid;
    }

    public String getState() {
        return state;
    }

    public GemstoneConfigBean getGemstoneConfig() {
        return gemstoneConfig;
    }
}
