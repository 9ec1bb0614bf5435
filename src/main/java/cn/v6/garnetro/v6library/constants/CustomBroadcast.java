/*
 * Builds each broadcast action by joining PREFIX and a name, so USER_INFO becomes
 * "cn.v6.garnetro.broadcast.USER_INFO".
 */
package cn.v6.garnetro.v6library.constants;

/**
 * 应用内广播的 Action
 */
public class CustomBroadcast {

    private static final String PREFIX = "cn.v6.garnetro.broadcast.";

    /** 登录用户的资料有变化 */
    public static final String USER_INFO = PREFIX + "USER_INFO";
    /** 清除 IM 未读数 */
    public static final String IM_CLEAR_UNREAD_MSG = PREFIX + "IM_CLEAR_UNREAD_MSG";
    /** 语音陪聊有新订单 */
    public static final String VOICE_NEW_ORDER = PREFIX + "VOICE_NEW_ORDER";

    /**
     * Private constructor: the class only holds constants.
     */
    private CustomBroadcast() {
    }
}
