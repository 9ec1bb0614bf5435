/*
 * Holds a bitmap with a pending translation and alpha. These take effect only when animTranslate
 * copies the position into the matrix and animAlpha copies the alpha into the paint. draw then
 * renders with that matrix and paint, so setters called without the matching anim call leave the
 * drawn result unchanged.
 */
package cn.v6.garnetro.surfaceanim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cn.v6.garnetro.surfaceanim.animinterface.IAnimEntity;

/**
 * 可平移、带透明度的图片实体：animTranslate/animAlpha 把当前位置和透明度用到下一次 draw
 */
public class AnimBitmap implements IAnimEntity {

	private Bitmap bitmap;
	private int translateX;
	private int translateY;
	/**
	 * Starts fully opaque. The value goes to Paint.setAlpha, whose range is 0–255.
	 */
	private int alpha = 255;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public AnimBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Needs a non-null bitmap here, while draw skips a null bitmap.
	 */
	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public int getTranslateX() {
		return translateX;
	}

	public void setTranslateX(int translateX) {
		this.translateX = translateX;
	}

	public int getTranslateY() {
		return translateY;
	}

	public void setTranslateY(int translateY) {
		this.translateY = translateY;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public AnimBitmap animTranslate() {
		// Replaces the whole matrix, so any earlier scale or other transform is dropped.
		matrix.setTranslate(translateX, translateY);
		return this;
	}

	public AnimBitmap animAlpha() {
		paint.setAlpha(alpha);
		return this;
	}

	@Override
	public void draw(Canvas canvas) {
		// Null and recycled bitmaps are skipped, because drawing a recycled bitmap throws.
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}
}
