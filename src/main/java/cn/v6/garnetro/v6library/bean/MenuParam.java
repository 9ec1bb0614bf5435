/*
 * A single key and value, both Strings and only readable; nothing in the class sets or checks
 * either one.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 私信助手菜单点击时要带给接口的参数
 */
public class MenuParam {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
