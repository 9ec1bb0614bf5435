/*
 * Holds one order's comment in a serializable form, with the score kept as a string and the tags
 * as a list of strings.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单的评价：评价 id、分数、内容与标签。
 */
public class OrderCommentBean implements Serializable {
    private String cid;
    private String score;
    private String content;
    /**
     * The list is stored and returned as the same reference without copying, and it stays null
     * until set.
     */
    private List<String> tags;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
