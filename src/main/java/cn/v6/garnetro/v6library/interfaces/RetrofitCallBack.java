/*
 * Typed counterpart of CallBack in which errors arrive as a Throwable instead of an int type.
 */
package cn.v6.garnetro.v6library.interfaces;

/**
 * 网络请求结果回调：成功的内容、服务端错误（flag 与 content）、网络或解析错误
 */
public interface RetrofitCallBack<T> {

    void onSucceed(T t);

    void error(Throwable throwable);

    void handleErrorInfo(String flag, String content);
}
