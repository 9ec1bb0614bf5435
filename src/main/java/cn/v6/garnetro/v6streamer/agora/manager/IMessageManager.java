/*
 * Single-method callback that receives android.os.Message objects for an implementer to handle.
 */
package cn.v6.garnetro.v6streamer.agora.manager;

import android.os.Message;

/**
 * MessageManager 的消息由实现者处理
 */
public interface IMessageManager {
    void handleMessage(Message msg);
}
