/*
 * The three exclusive input-panel states, passed to RoomInputListener.changeState.
 */
package com.v6.room.callback;

/**
 * 房间输入框的键盘状态: 文字键盘、表情面板或收起
 */
public enum KeyboardState {
    KEYBOARD,
    EMOTION,
    HIDE
}
