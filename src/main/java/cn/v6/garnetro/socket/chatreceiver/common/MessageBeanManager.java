/*
 * Base for receivers that parse a message once and report the result to ChatMsgSocketCallBack.
 * ChatReceiverManager calls the two-argument processMessageBean once, then processCallBack for
 * each registered callback. The three-argument SocketReceiverable form does both steps for a
 * single callback. A null parse result means no callback.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 一类房间消息的接收者: 先把消息解析成 T, 再回调给房间. ChatReceiverManager 按 typeID 用类名创建它,
 * 所以子类要有公开的无参构造.
 */
public abstract class MessageBeanManager<T> implements SocketReceiverable<ChatMsgSocketCallBack> {

    private static final String TAG = "MessageBeanManager";

    /**
     * 把一条消息解析成 T, 消息不完整时抛 JSONException
     */
    public abstract T processMessageBean(JSONObject contentJson, int typeID) throws JSONException;

    /**
     * 把解析结果交给房间. 只记日志, 由子类调用对应的回调.
     */
    public void processCallBack(T bean, ChatMsgSocketCallBack socketCallBack) {
        // Subclasses that override this call super to keep the log line, as LiveStateManager does.
        LogUtils.d(TAG, getClass().getSimpleName() + " : " + bean);
    }

    @Override
    public void processMessageBean(JSONObject msgBean, int typeID, ChatMsgSocketCallBack callBack) throws JSONException {
        T bean = processMessageBean(msgBean, typeID);
        if (bean != null && callBack != null) {
            processCallBack(bean, callBack);
        }
    }
}
