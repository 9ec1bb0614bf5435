/*
 * Each input style maps to one layout resource, which LiveRoomInputLayoutFactory inflates.
 */
package cn.v6.chat.dialog;

import com.enjoy.bulletchat.R;

/**
 * 房间输入框的样式, 各用自己的布局
 */
public enum RoomInputTheme {
    /**
     * 全屏房间的私聊输入框
     */
    FULL_SCREEN_PRIVATE_THEME(R.layout.dialog_room_input_private);

    private final int layoutId;

    RoomInputTheme(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
