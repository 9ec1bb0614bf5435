/*
 * Gets typeID 1632's content.num from FreeVoteNumManager; registered by setFreeVoteNumListener.
 */
package cn.v6.garnetro.socket.chat;

/**
 * 用户在房间活动里剩下的免费票数
 */
public interface FreeVoteNumSocketListener {

    void onFreeVoteNum(String num);
}
