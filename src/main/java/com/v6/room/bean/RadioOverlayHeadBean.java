/*
 * Mutable holder with no constructor that ties an avatar View to its index in the seat list and to
 * its seat number. The View starts null and both int positions start at 0, so 0 alone cannot tell
 * an unset position from the first one.
 */
package com.v6.room.bean;

import android.view.View;

/**
 * 语音房浮层(如房间名聊天气泡)要对准的头像: 头像的 View, 它在麦位列表里的位置和麦位号
 */
public class RadioOverlayHeadBean {

    private View headView;
    private int headViewPosition;
    private int seatPos;

    public View getHeadView() {
        return headView;
    }

    public void setHeadView(View headView) {
        this.headView = headView;
    }

    public int getHeadViewPosition() {
        return headViewPosition;
    }

    public void setHeadViewPosition(int headViewPosition) {
        this.headViewPosition = headViewPosition;
    }

    public int getSeatPos() {
        return seatPos;
    }

    public void setSeatPos(int seatPos) {
        this.seatPos = seatPos;
    }
}
