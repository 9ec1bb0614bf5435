/*
 * Read-only pair of strings: a list kept whole as one string, and a count.
 */
package cn.v6.garnetro.bean;

/**
 * 用户列表
 */
public class WrapUserInfo {

    private String allList;
    private String num;

    public String getAllList() {
        return allList;
    }

    public String getNum() {
        return num;
    }
}
