/*
 * Receives the new room display type as a plain int after it has changed.
 */
package cn.v6.garnetro.view.interfaces;

/**
 * 房间展示类型变化的监听
 */
public interface OnRoomTypeChangeListener {

    void onRoomTypeChange(int type);
}
