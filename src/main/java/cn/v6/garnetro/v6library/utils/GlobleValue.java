/*
 * Holds mutable static fields shared across the process. They are plain fields without
 * synchronization or volatile, so writes from one thread are not guaranteed to be seen by another.
 */
package cn.v6.garnetro.v6library.utils;

/**
 * 进程内共享的状态
 */
public class GlobleValue {

    /** 房间内网络类型已变化 */
    public static boolean networkRoomChange = false;
    /** 房间内已提示过移动网络 */
    public static boolean networkRoomHint = false;
    /** 屏幕密度 */
    public static float density = 1f;
    /** 大厅已启动 */
    public static boolean status = false;
    /** 从个人页带回的结果 */
    public static String RESULT_BACK_FROM_PERSONAL = null;
    /** 微信授权登录返回的 code */
    public static String weixinCode = null;

    private GlobleValue() {
    }
}
