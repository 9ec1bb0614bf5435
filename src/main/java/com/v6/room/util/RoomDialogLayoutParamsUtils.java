/*
 * Lays a dialog window out as a full-width panel anchored to the bottom, with the given height or
 * wrap-content by default.
 */
package com.v6.room.util;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 房间里的底部弹窗: 占满宽度, 贴在底部, 高度由调用者给出
 */
public class RoomDialogLayoutParamsUtils {

    /**
     * 高度随内容
     */
    public static WindowManager.LayoutParams getDialogLayoutParams(Window window) {
        return getDialogLayoutParams(window, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public static WindowManager.LayoutParams getDialogLayoutParams(Window window, int height) {
        // Changes the window's own attributes object in place and hands that same object back.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = height;
        params.gravity = Gravity.BOTTOM;
        return params;
    }
}
