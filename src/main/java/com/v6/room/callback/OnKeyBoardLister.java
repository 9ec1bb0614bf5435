package com.v6.room.callback;

/**
 * 输入框软键盘的显示/隐藏监听
 */
public interface OnKeyBoardLister {

    /**
     * @param isShow            软键盘是否显示
     * @param keyBoardMaxHeight 软键盘的高度(像素)
     */
    void OnKeyBoardChange(boolean isShow, int keyBoardMaxHeight);
}
