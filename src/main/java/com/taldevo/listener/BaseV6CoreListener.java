/*
 * onCameraReady passes the picture's width and height, and onError passes a code and a message.
 */
package com.taldevo.listener;

/**
 * 开播预览相机的回调：相机就绪（画面宽高）、相机不可用、美颜插件加载失败、其他错误
 */
public interface BaseV6CoreListener {

    void onCameraReady(int w, int h);

    void onCameraError();

    void onEffectError();

    void onError(int what, String msg);
}
