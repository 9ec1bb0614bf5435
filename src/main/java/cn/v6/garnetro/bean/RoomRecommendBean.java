/*
 * Read-only recommended-room entry: seven strings plus posLableAry, which holds one PosterTagItem
 * object rather than a list.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.PosterTagItem;

/**
 * 房间推荐
 */
public class RoomRecommendBean {

    private String pic;
    private String alias;
    /**
     * count is text, so any numeric display or sort needs parsing first.
     */
    private String count;
    private PosterTagItem posLableAry;
    private String uid;
    private String recSrc;
    private String liveid;
    private String rid;

    public String getPic() {
        return pic;
    }

    public String getAlias() {
        return alias;
    }

    public String getCount() {
        return count;
    }

    public PosterTagItem getPosLableAry() {
        return posLableAry;
    }

    public String getUid() {
        return uid;
    }

    public String getRecSrc() {
        return recSrc;
    }

    public String getLiveid() {
        return liveid;
    }

    public String getRid() {
        return rid;
    }
}
