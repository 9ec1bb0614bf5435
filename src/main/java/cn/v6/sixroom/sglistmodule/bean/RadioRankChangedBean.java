/*
 * Read-only holder for one rank change; with no setters, rank reads 0 unless the object is filled
 * from outside.
 */
package cn.v6.sixroom.sglistmodule.bean;

/**
 * 语音房榜单上名次变了的一个用户
 */
public class RadioRankChangedBean {

    private String uid;
    private String nickName;
    private int rank;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRank() {
        return rank;
    }
}
