/*
 * Countdown message for the next gift PK; it reuses GiftPkBean's nested RoundInfo and UserInfo, so
 * both messages read sides and rounds the same way.
 */
package cn.v6.garnetro.pk.bean;

import com.common.bus.BaseMsg;

import java.util.List;

/**
 * 礼物大战的下一场倒计时: 双方 (userlist 的前两个), 类型, 回合, 宝石 PK 的配置
 */
public class GiftPkDownTimeBean extends BaseMsg {

    private String type;
    private GiftPkBean.RoundInfo roundInfo;
    /**
     * May be null or hold more than two entries, so callers check its size before taking the two
     * sides.
     */
    private List<GiftPkBean.UserInfo> userlist;
    private GemstoneConfigBean gemstoneConfig;

    public String getType() {
        return type;
    }

    public GiftPkBean.RoundInfo getRoundInfo() {
        return roundInfo;
    }

    public List<GiftPkBean.UserInfo> getUserlist() {
        return userlist;
    }

    public GemstoneConfigBean getGemstoneConfig() {
        return gemstoneConfig;
    }
}
