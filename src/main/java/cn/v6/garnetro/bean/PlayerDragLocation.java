/*
 * Read-only float offsets transY and transx, which read 0 unless filled from outside.
 */
package cn.v6.garnetro.bean;

/**
 * 播放器拖动位置
 */
public class PlayerDragLocation {

    private float transY;
    private float transx;

    public float getTransY() {
        return transY;
    }

    public float getTransx() {
        return transx;
    }
}
