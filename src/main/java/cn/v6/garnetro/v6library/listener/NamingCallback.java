/*
 * Single-method callback invoked when the naming input is confirmed.
 */
package cn.v6.garnetro.v6library.listener;

/**
 * 命名输入框的确定
 */
public interface NamingCallback {

    void ok();
}
