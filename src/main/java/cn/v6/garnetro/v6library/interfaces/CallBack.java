/*
 * Generic result callback with three exits: a success value, an int error type, or a server flag
 * with its content.
 */
package cn.v6.garnetro.v6library.interfaces;

/**
 * 请求结果回调：成功的结果、错误类型（见 HandleErrorUtils.showErrorToast）、服务端错误
 */
public interface CallBack<T> {

    void onSucceed(T t);

    void error(int type);

    void handleErrorInfo(String flag, String content);
}
