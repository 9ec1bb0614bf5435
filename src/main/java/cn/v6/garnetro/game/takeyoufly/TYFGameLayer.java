/*
 * Plain holder for the background layers: parallel arrays of bitmaps and position rows, plus a
 * second pair for the selected overlay. Nothing checks that each bitmap array and its position
 * array have the same length, so callers keep index i of both in step.
 */
package cn.v6.garnetro.game.takeyoufly;

import android.graphics.Bitmap;

/**
 * "带你飞"的背景层: 各层的图和位置(每行 宽, 高, x, y), 选中目的地时叠在上面的门票层
 */
public class TYFGameLayer {

    private Bitmap[] bitmapArray;
    private Bitmap[] bitmapSelectArray;
    private float[][] bgPosition;
    private float[][] bgSelectPosition;

    public Bitmap[] getBitmapArray() {
        return bitmapArray;
    }

    public void setBitmapArray(Bitmap[] bitmapArray) {
        this.bitmapArray = bitmapArray;
    }

    public Bitmap[] getBitmapSelectArray() {
        return bitmapSelectArray;
    }

    public void setBitmapSelectArray(Bitmap[] bitmapSelectArray) {
        this.bitmapSelectArray = bitmapSelectArray;
    }

    public float[][] getBgPosition() {
        return bgPosition;
    }

    public void setBgPosition(float[][] bgPosition) {
        this.bgPosition = bgPosition;
    }

    public float[][] getBgSelectPosition() {
        return bgSelectPosition;
    }

    public void setBgSelectPosition(float[][] bgSelectPosition) {
        this.bgSelectPosition = bgSelectPosition;
    }
}
