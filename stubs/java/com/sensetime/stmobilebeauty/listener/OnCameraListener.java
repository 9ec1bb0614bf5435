/*
 * Stand-in for the SenseTime beauty SDK's camera listener (outside code no registry serves):
 * the callbacks that the app's camera displays call.
 */
package com.sensetime.stmobilebeauty.listener;

public interface OnCameraListener {

    void onCameraSizeChange();

    void onRestartPreview();

    void onInitBeautyError(int state);

    void onCameraError();
}
