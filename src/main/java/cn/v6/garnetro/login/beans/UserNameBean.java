/*
 * Holds one recovered user name, with no setter, so it is null unless filled by reflective
 * parsing.
 */
package cn.v6.garnetro.login.beans;

/**
 * 找回的用户名
 */
public class UserNameBean {

    private String username;

    public String getUsername() {
        return username;
    }
}
