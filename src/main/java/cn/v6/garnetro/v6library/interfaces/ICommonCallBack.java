/*
 * Untyped result callback. It receives a single object, a list of objects, an error with its
 * message, or a notice that the request returned, carrying its TaskParam.
 */
package cn.v6.garnetro.v6library.interfaces;

import cn.v6.garnetro.v6library.bean.TaskParam;

import java.util.ArrayList;

/**
 * 通用结果回调：加载到的数据，或错误及其提示
 */
public interface ICommonCallBack {

    void loadData(Object object);

    void error(Throwable e, String errorMsg);

    /**
     * 请求返回（不论结果）
     */
    void netReturn(TaskParam taskParam);

    /**
     * 加载到一组数据
     */
    void disposeDataListSuccess(ArrayList<Object> paramArrayList);
}
