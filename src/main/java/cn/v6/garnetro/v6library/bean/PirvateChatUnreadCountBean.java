/*
 * Holds only a uid, which can be set but is never read within this class.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 私聊未读数
 */
public class PirvateChatUnreadCountBean {

    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
