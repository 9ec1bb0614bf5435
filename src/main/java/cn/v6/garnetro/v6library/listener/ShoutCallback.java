/*
 * Callback with one method for each button of the shout input, ok and cancel.
 */
package cn.v6.garnetro.v6library.listener;

/**
 * 喊话输入框的确定与取消
 */
public interface ShoutCallback {

    void ok();

    void cancel();
}
