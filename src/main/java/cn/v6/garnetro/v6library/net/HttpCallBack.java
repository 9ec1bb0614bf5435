package cn.v6.garnetro.v6library.net;

/**
 * 旧式请求的结果回调：成功的结果、请求失败、处理结果时出错
 */
public interface HttpCallBack {

    void callBackSuccess(Object obj);

    void failedResult();

    void error(Exception e);
}
