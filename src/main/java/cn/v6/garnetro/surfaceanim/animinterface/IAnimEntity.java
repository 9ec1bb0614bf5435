/*
 * Elements hold arrays of these entities, and AnimBitmap is one of them.
 */
package cn.v6.garnetro.surfaceanim.animinterface;

import android.graphics.Canvas;

/**
 * 动画元素中可绘制的实体
 */
public interface IAnimEntity {
	public void draw(Canvas canvas);
}
