/*
 * Receives either the response body or the failure of a RequestHelper form POST, called on the
 * main thread.
 */
package cn.v6.garnetro.v6library.network;

/**
 * RequestHelper 的结果回调：应答正文，或网络错误
 */
public interface RequestCallBack {

    void onSucceed(String response);

    void error(Throwable e);
}
