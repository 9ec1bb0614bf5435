/*
 * Base for receivers that report to one business listener of type L. The dispatcher calls
 * processMessageBean once per listener, and that call parses with onProcessMessageBean and hands a
 * non-null result to processCallBack. A null result or a null listener is skipped. Subclasses need
 * a public no-arg constructor.
 */
package cn.v6.garnetro.socket.chatreceiver;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;

/**
 * 回调给某个业务监听(L)的消息接收者: 解析成 T 后交给 L. 与 MessageBeanManager 一样按类名创建.
 */
public abstract class CommonMessageBeanManager<T, L> implements SocketReceiverable<L> {

    public abstract T onProcessMessageBean(JSONObject contentJson, int bodyId) throws JSONException;

    public abstract void processCallBack(T content, L callBack);

    @Override
    public void processMessageBean(JSONObject msgBean, int typeID, L callBack) throws JSONException {
        T bean = onProcessMessageBean(msgBean, typeID);
        if (bean != null && callBack != null) {
            processCallBack(bean, callBack);
        }
    }
}
