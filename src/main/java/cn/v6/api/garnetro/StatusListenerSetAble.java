/*
 * A dialog that accepts a V6DialogStatusListener for its show, load and dismiss events.
 */
package cn.v6.api.garnetro;

/**
 * 可设置 V6DialogStatusListener 的弹窗
 */
public interface StatusListenerSetAble {
    void setV6DialogStatusListener(V6DialogStatusListener listener);
}
