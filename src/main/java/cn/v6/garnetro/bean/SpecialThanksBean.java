package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 主播的特别感谢: alias 为主播, userlist 为被感谢的用户
 */
public class SpecialThanksBean implements Serializable {

    private String alias;
    private List<Userlist> userlist;

    public String getAlias() {
        return alias;
    }

    public List<Userlist> getUserlist() {
        return userlist;
    }

    public static class Userlist implements Serializable {

        private String alias;

        public String getAlias() {
            return alias;
        }
    }
}
