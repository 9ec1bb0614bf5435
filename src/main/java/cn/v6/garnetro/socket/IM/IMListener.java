package cn.v6.garnetro.socket.IM;

import org.json.JSONObject;

/**
 * IM 长连接的监听: 每个方法都有空的默认实现, 监听者只覆写关心的那几个.
 */
public interface IMListener {

    /**
     * 服务器推来的一条消息
     *
     * @param typeId  消息类型
     * @param toId    发送者 uid
     * @param smsdata 消息的动作名 (t)
     * @param reserve 消息内容
     */
    default void onContentReceive(int typeId, long toId, String smsdata, String reserve) {
    }

    /**
     * 一次请求的结果: typeId 为 701, t 是请求的动作名, attach 为 {"typeID": flag, "content": ...}
     */
    default void onContentReceive(int typeId, long time, String t, JSONObject attach) {
    }

    /**
     * 一个动作完成 (登录 "login_login"、请求的结果等)
     */
    default void onActionReceive(int typeId, long time, String t) {
    }

    /**
     * 有没有未读的新消息
     */
    default void onIMMessageArrived(boolean hasNewMsg) {
    }
}
