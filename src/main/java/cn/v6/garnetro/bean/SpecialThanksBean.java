/*
 * Carries a thanks message and the thanked users, each a nested uid-and-alias holder, through
 * plain getters and setters that check nothing.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 主播的特别感谢: 感谢语和被感谢的用户
 */
public class SpecialThanksBean implements Serializable {

    /**
     * 感谢语
     */
    private String content;
    /**
     * Null until set. The getter hands back this same list, so changes made through it change the
     * bean. Userlist is Serializable, which the whole bean needs in order to serialize.
     */
    private List<Userlist> userlist;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Userlist> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<Userlist> userlist) {
        this.userlist = userlist;
    }

    /**
     * 被感谢的用户
     */
    public static class Userlist implements Serializable {
        private String uid;
        private String alias;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }
    }
}
