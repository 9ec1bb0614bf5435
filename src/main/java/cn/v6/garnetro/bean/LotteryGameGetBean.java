/*
 * Wraps a list of LotteryGameBean rounds, null unless filled from outside.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 抽奖结果
 */
public class LotteryGameGetBean {

    private List<LotteryGameBean> content;

    public List<LotteryGameBean> getContent() {
        return content;
    }
}
