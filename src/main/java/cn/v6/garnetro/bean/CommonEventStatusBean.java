/*
 * Read-only event status that carries only the vote message string.
 */
package cn.v6.garnetro.bean;

/**
 * 活动状态
 */
public class CommonEventStatusBean {

    private String voteMsg;

    public String getVoteMsg() {
        return voteMsg;
    }
}
