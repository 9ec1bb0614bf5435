/*
 * Immutable request parameter: both parts are final and set only by the constructor, and toString
 * gives name=value, so ("uid", "12") becomes uid=12 and a null part prints as null.
 */
package cn.v6.garnetro.v6library.bean;

import cn.v6.garnetro.NameValuePair;

/**
 * 请求参数: 名称与取值
 */
public class BasicNameValuePair implements NameValuePair {

    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
