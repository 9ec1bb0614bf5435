package cn.v6.garnetro.v6library.interfaces;

/**
 * 通用结果回调：加载到的数据，或错误及其提示
 */
public interface ICommonCallBack {

    void loadData(Object object);

    void error(Throwable e, String errorMsg);
}
