package cn.v6.garnetro.engine;

/**
 * 请求引擎的回调：开始前 onPrepare，成功 onSuccess，服务端拒绝 onFail（内容为服务端的 flag），
 * 网络或解析出错 onError（内容为异常），最后 onFinish
 */
public interface EngineCallBack {

    void onPrepare();

    void onLoading(Object object);

    void onSuccess(Object object);

    void onFinish();

    void onFail(Object object);

    void onError(Object object);
}
