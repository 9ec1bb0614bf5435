/*
 * One review with the reviewer's name and avatar, text, score, time, tag list and the reviewed
 * order. Score and time stay strings as received. Order implements Serializable too, since Java
 * serialization of a review would otherwise fail on its order field.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 对主播的一条评价。
 */
public class VoiceCommentsBean implements Serializable {
    private String name;
    private String avatar;
    private String content;
    private String score;
    /**
     * Null when the review has no order; check it before calling getSkill_name.
     */
    private Order order;
    private String tm;
    private List<String> tags;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * 被评价的订单：所点的技能
     */
    public static class Order implements Serializable {
        /**
         * With only a getter, skill_name is filled only reflectively, as JSON parsing does, and it
         * is null when the key is absent.
         */
        private String skill_name;

        public String getSkill_name() {
            return skill_name;
        }
    }
}
