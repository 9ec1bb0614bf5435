/*
 * Mutable holder for the balloon sprite: a bitmap, an int position array, and scale factors
 * defaulting to 1 so an unscaled sprite draws at natural size, plus flight start offsets.
 */
package cn.v6.garnetro.game.takeyoufly;

import android.graphics.Bitmap;

/**
 * "带你飞"的热气球: 图, 位置(宽, 高, x, y), 缩放和飞行起点的偏移
 */
public class TYFGameSprite {

    private Bitmap mBitmap;
    /**
     * The array is stored by reference, so later writes to the caller's array move the sprite too.
     */
    private int[] position;
    private float scaleX = 1f;
    private float scaleY = 1f;
    /**
     * Offsets start at 0, so an unset sprite starts its flight at its position.
     */
    private float translateOffsetX;
    private float translateOffsetY;

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public int[] getPosition() {
        return position;
    }

    public void setPosition(int[] position) {
        this.position = position;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getTranslateOffsetX() {
        return translateOffsetX;
    }

    public void setTranslateOffsetX(float translateOffsetX) {
        this.translateOffsetX = translateOffsetX;
    }

    public float getTranslateOffsetY() {
        return translateOffsetY;
    }

    public void setTranslateOffsetY(float translateOffsetY) {
        this.translateOffsetY = translateOffsetY;
    }
}
