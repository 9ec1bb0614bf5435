/*
 * Every callback takes no data except onInitBeautyError, which passes an int state.
 */
package com.taldevo.listener;

/**
 * 相机画面的回调：尺寸变化、预览重启、美颜初始化失败、相机错误
 */
public interface OnCameraListener {

    void onCameraSizeChange();

    void onRestartPreview();

    void onInitBeautyError(int state);

    void onCameraError();
}
