package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 抽奖结果
 */
public class LotteryGameGetBean {

    private List<String> content;

    public List<String> getContent() {
        return content;
    }
}
