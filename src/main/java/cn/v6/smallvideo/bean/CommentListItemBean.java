/*
 * Holds the read-only fields of one comment plus a public randomNum that callers set. tuid
 * defaults to "0", so a comment whose data has no tuid reads as a plain comment, not a reply.
 */
package cn.v6.smallvideo.bean;

/**
 * 小视频的一条评论；tuid 为 "0" 时不是回复
 */
public class CommentListItemBean {
    private String stm;
    private String uid;
    private String alias;
    private String userpic;
    private String msg;
    private String tm;
    private String tuid = "0";
    private String talias;
    /** 删除评论时随请求发出的随机数 */
    public long randomNum;

    public String getStm() {
        return stm;
    }

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserpic() {
        return userpic;
    }

    public String getMsg() {
        return msg;
    }

    public String getTm() {
        return tm;
    }

    public String getTuid() {
        return tuid;
    }

    public String getTalias() {
        return talias;
    }
}
