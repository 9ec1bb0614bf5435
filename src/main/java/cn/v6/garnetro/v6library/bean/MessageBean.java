package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * socket 收到的各类消息的基类
 */
public class MessageBean implements Serializable {
}
