/*
 * Lets outside code open the input, switch its keyboard state and close it.
 */
package com.v6.room.callback;

/**
 * 房间输入框的显示、键盘状态和关闭
 */
public interface RoomInputListener {

    void show();

    void changeState(KeyboardState keyboardState);

    void dismiss();
}
