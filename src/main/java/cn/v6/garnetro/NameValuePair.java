/*
 * Declares a form field as a name and value, each read through its own getter.
 */
package cn.v6.garnetro;

/**
 * 一个表单字段：名称与取值（请求参数列表的元素）
 */
public interface NameValuePair {

    String getName();

    String getValue();
}
